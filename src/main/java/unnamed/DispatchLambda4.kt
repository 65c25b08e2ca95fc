package unnamed

import com.dalnezo.app.android.payment.paywall.PaywallScreen
import com.dalnezo.app.android.payment.paywall.PaywallType
import com.slack.circuit.foundation.NavEvent
import com.slack.circuit.runtime.screen.Screen

// Several lambda bodies merged into one class; _clazz selects the body
class DispatchLambda4(
    @JvmField val _captured: Any?,
    @JvmField val _clazz: Int,
) : Function1<Any?, Any> {

    override fun invoke(p: Any?): Any {
        // Every branch casts p and _captured without checks; pairing a _clazz with the wrong
        // argument type throws ClassCastException.
        when (_clazz) {
            0 -> {
                val scope = p as StartEffectScope
                return StopOrDisposeResult(scope, _captured as LifecycleCallback)
            }
            1 -> {
                val scope = p as EventDispatcher.EventScope
                val screenState = _captured as LoadedScreenState
                scope.state = InitializePreviewState(screenState.items, screenState.current, screenState.options, false)
                return Unit
            }
            2 -> {
                (_captured as Screen).apply(p as Float)
                return Unit
            }
            3 -> {
                val event = p as PaywallContract.Ui.Event
                // Only SkipBlocked is handled; any other event throws.
                if (event != PaywallContract.Ui.Event.SkipBlocked) {
                    throw UnknownEventException(0)
                }
                (_captured as PaywallPresenter).navigator.navigate(PaywallScreen(PaywallType.Subscribe))
                return Unit
            }
            4 -> {
                val scope = p as EventDispatcher.EventScope
                scope.emit(PreviewAction.Image2((_captured as ProcessImagePreviewState).image))
                return Unit
            }
            else -> {
                // Only pop commands are handled. A null result counts as a cancellation, and any
                // other result type is ignored.
                val navEvent = p as NavEvent
                if (navEvent is NavEvent.PopCommand) {
                    val result = navEvent.result
                    val screen = _captured as DocumentsScreen.State.Ready
                    if (result is DocumentsReorderScreen.Result.DocumentsReordered) {
                        screen.eventSink(DocumentsScreen.State.Ready.Event.DocumentsReorderedEvent(result.documents))
                    } else {
                        if (result is DocumentsReorderScreen.Result.UserCanceled) {
                            screen.eventSink(DocumentsScreen.State.Ready.Event.ReorderingCanceledEvent)
                        } else if (result == null) {
                            screen.eventSink(DocumentsScreen.State.Ready.Event.ReorderingCanceledEvent)
                        }
                    }
                }
                return Unit
            }
        }
    }
}
