package unnamed;

import java.util.concurrent.Executor;

/**
 * Node in a linked list that stores a {@code Runnable} and {@code Executor} to be executed.
 */
public final class ExecutionNode {
    public static final ExecutionNode EMPTY = new ExecutionNode();
    public final Runnable runnable;
    public final Executor executor;
    public ExecutionNode next;

    public ExecutionNode(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }

    public ExecutionNode() {
        runnable = null;
        executor = null;
    }
}
