package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class Action {

    public abstract void run();

    public static final class NoOpAction extends Action {

        @NotNull
        public static final NoOpAction INSTANCE = new NoOpAction();

        @Override
        public final void run() {
        }
    }

    /**
     * Always throws: StopException when the task completes normally, or else the task's own
     * throwable, rethrown unchecked.
     */
    public static final class ThrowingAction extends Action {

        @NotNull
        public final Task2 task;

        @Override
        public final void run() {
            try {
                this.task.execute();
                throw new StopException();
            } catch (Throwable throwable) {
                // rethrow never returns; the outer throw only lets the statement end the method.
                throw rethrow(throwable);
            }
        }

        // rethrows any throwable without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public ThrowingAction(@NotNull Task2 task) {
            this.task = task;
        }
    }
}
