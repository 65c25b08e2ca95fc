package unnamed;

import io.gallero.sdk.exceptions.mrz.MrzGradleDependencyException;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a new MrzGradleDependencyException each time it is invoked, and does not throw it.
 */
public final class MrzDependencyExceptionFactory extends LambdaBase implements Function0 {
    public static final MrzDependencyExceptionFactory INSTANCE = new MrzDependencyExceptionFactory(0);

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new MrzGradleDependencyException();
    }

    public MrzDependencyExceptionFactory(int i) {
        super(i);
    }
}
