package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each emitted StateUpdate turns the runner off and sets its mode to None; the update's content is
 * ignored.
 */
public final class StateCollector<T> implements FlowCollector {
    public final TransitionRunner viewModel;

    public StateCollector(TransitionRunner transitionRunner) {
        this.viewModel = transitionRunner;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        StateUpdate update = (StateUpdate) obj;
        this.viewModel.setActive(false);
        this.viewModel.setMode(RunnerMode.None);
        return Unit.INSTANCE;
    }
}
