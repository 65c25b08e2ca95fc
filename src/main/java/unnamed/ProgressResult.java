package unnamed;

import androidx.annotation.NonNull;

/**
 * Reports progress as one of three states; the shared instances below stand in for InProgress and
 * Success, which carry no data.
 */
public interface ProgressResult {

    @NonNull
    OptionalValue<State.Success> getFuture();

    public abstract static class State {

        public static final class InProgress extends State {

            @NonNull
            @Override
            public final String toString() {
                return "IN_PROGRESS";
            }
        }

        public static final class Success extends State {

            @NonNull
            @Override
            public final String toString() {
                return "SUCCESS";
            }
        }

        public static final class Failure extends State {

            @NonNull
            public final Throwable cause;

            public Failure(@NonNull Throwable cause) {
                this.cause = cause;
            }

            @NonNull
            @Override
            public final String toString() {
                // The text shows "null" inside the brackets when the cause has no message.
                return "FAILURE (" + cause.getMessage() + ")";
            }
        }

    }

    /**
     * InProgress and Success are stateless, so one shared instance of each is enough.
     */
    public static final State.InProgress inProgress = new State.InProgress();
    public static final State.Success success = new State.Success();

}
