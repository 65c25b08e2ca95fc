package unnamed;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class LazyItemProvider implements LazyListIntervals.Interval {
    public final LambdaBase keyFunction;

    @NotNull
    public final LambdaBase typeFunction;

    @NotNull
    public final ItemContent content;

    public LazyItemProvider(Function1<? super Integer, ? extends Object> function1, @NotNull Function1<? super Integer, ? extends Object> function12, @NotNull ItemContent content) {
        this.keyFunction = (LambdaBase) function1;
        this.typeFunction = (LambdaBase) function12;
        this.content = content;
    }

    @Override
    public final Function1<Integer, Object> getKey() {
        return (Function1) this.keyFunction;
    }

    @Override
    @NotNull
    public final Function1<Integer, Object> getType() {
        return (Function1) this.typeFunction;
    }
}
