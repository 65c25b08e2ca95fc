package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ThreadPools {

    @NotNull
    public static final LazyValue2 threadPool;

    static {
        // The pool is built on first access of threadPool rather than at class load.
        LambdaFactory factory = new LambdaFactory(4);
        threadPool = new LazyValue2<>(factory);
    }
}
