package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class TaskChains {

    /**
     * Runs each specified ChainStep sequentially. If one of the ChainSteps fails, the steps that
     * already ran are rolled back in reverse order.
     *
     * @param tasks The list of ChainSteps to run
     * @throws ChainStep.ChainException if one of the chained tasks failed.
     */
    public static void executeAll(@NonNull final List<ChainStep> tasks) throws ChainStep.ChainException {
        // An empty list runs nothing and never throws.
        if (!tasks.isEmpty()) {
            int i = 0;
            try {
                for (; i < tasks.size(); ++i) {
                    tasks.get(i).execute();
                }
            } catch (ChainStep.ChainException e) {
                // i stops at the failing step, which is not rolled back. Only the steps before it
                // are undone, last first: if step 2 fails, 1 and then 0 roll back.
                for (i = i - 1; i >= 0; i--) {
                    tasks.get(i).rollback();
                }
                // The original exception is rethrown after rollback. A rollback that throws ends
                // the loop, and that exception propagates instead. Failures other than
                // ChainException pass through without any rollback.
                throw e;
            }
        }
    }

    /**
     * Wraps the observable of each ChainStep and combines them into one chained source.
     *
     * @param tasks        List of ChainSteps
     * @param subScheduler the scheduler handed to the chained source
     * @param errorMode    how failing steps are handled
     * @return the chained result
     */
    @NonNull
    public static Observables.Result buildObservable(@NonNull List tasks, @NonNull Scheduler subScheduler, @NonNull ErrorMode errorMode) {
        List chainedObservable = new ArrayList<>();
        for (Object task : tasks) {
            // Observables are wrapped in the list's order.
            chainedObservable.add(OptionalWrapper.wrap(((ChainStep) task).getObservable()));
        }
        ChainObservable source = new ChainObservable(chainedObservable, errorMode, subScheduler);
        return Observables.create(source);
    }
}
