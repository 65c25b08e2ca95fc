package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda that passes each emitted ToolState, together with the captured action, to the
 * view.
 */
@CoroutineMetadata(c = "com.dalnezo.app.android.editor.editor.EditorPresenterImpl$checkLimitations$2", f = "EditorPresenter.kt", l = {}, m = "invokeSuspend")
public final class CheckLimitationsContinuation extends CoroutineLambda implements Function2 {
    public Object state;
    public final EditorPresenter presenter;
    public final Tool2.ToolAction action;

    public CheckLimitationsContinuation(EditorPresenter editorPresenter, Tool2.ToolAction toolAction, Continuation<? super CheckLimitationsContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.presenter = editorPresenter;
        this.action = toolAction;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each call gets a fresh instance carrying the same presenter and action. The argument is
        // stored in state, which invokeSuspend reads.
        CheckLimitationsContinuation checkLimitationsContinuation = new CheckLimitationsContinuation(this.presenter, this.action, (Continuation) continuation);
        checkLimitationsContinuation.state = obj;
        return (Continuation<Unit>) (Continuation) checkLimitationsContinuation;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The argument must be a ToolState; it goes through create, so calls never share state.
        return ((CheckLimitationsContinuation) (Object) create((ToolStatus.ToolState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed result is a failure before any work is done.
        ResultUtils.throwOnFailure(obj);
        ToolStatus.ToolState toolState = (ToolStatus.ToolState) this.state;
        EditorView view = (EditorScreen) this.presenter.getView();
        // Skipped when the presenter has no view; the result is Unit either way.
        if (view != null) {
            view.handleLimitation(this.action, toolState);
        }
        return Unit.INSTANCE;
    }
}
