package unnamed;

import kotlin.jvm.functions.Function0;

public final class ExperimentSupplier extends LambdaBase implements Function0 {
    public static final ExperimentSupplier INSTANCE = new ExperimentSupplier(0);

    public ExperimentSupplier(int n) {
        super(n);
    }

    @Override
    public final Object invoke() {
        return ExperimentConfig.defaultValue;
    }
}
