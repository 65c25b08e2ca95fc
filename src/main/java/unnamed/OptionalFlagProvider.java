package unnamed;

import kotlin.jvm.functions.Function0;

public final class OptionalFlagProvider extends LambdaBase implements Function0 {
    public final FlagSource source;

    public OptionalFlagProvider(FlagSource flagSource) {
        super(0);
        this.source = flagSource;
    }

    @Override
    public final Object invoke() {
        FlagSource flagSource = this.source;
        // A null source yields false without evaluating anything.
        return Boolean.valueOf(flagSource == null ? false : ((Boolean) new DispatchLambda(flagSource, 2).invoke()).booleanValue());
    }
}
