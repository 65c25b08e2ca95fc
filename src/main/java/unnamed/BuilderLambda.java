package unnamed;

import kotlin.jvm.functions.Function1;

public final class BuilderLambda extends BaseLambda implements Function1 {
    public final BuilderHost.Builder builder;

    public BuilderLambda(BuilderHost.Builder builder) {
        super(1);
        this.builder = builder;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is not used; each call returns a new action bound to the same builder.
        UnitValue value = (UnitValue) obj;
        return new BuilderAction(this.builder, 1);
    }
}
