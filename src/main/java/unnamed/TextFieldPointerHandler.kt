package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class TextFieldPointerHandler(val textFieldState: ClipboardNode) :
    androidx.compose.ui.input.pointer.PointerInputEventHandler {

    override suspend fun PointerInputScope2.invoke() {
        val scop3 = this
        // coroutineScope suspends until all three launched jobs finish, so the handler stays
        // active while any of them runs. A failure in one job cancels the others.
        coroutineScope {
            PointerInputScopeBlock(textFieldState, scop3).invokeSuspend(this)
        }
    }

    private class PointerInputScopeBlock(
        private val textFieldState: ClipboardNode,
        private val scop3: PointerInputScope2,
    ) {

        fun invokeSuspend(scope: CoroutineScope) {
            val node = textFieldState
            val runner = node.transitionRunner
            val requestFocus = FocusLossHandler(runner, node)

            // UNDISPATCHED runs each job at once in the current thread, up to its first
            // suspension. All three are therefore waiting for input before invokeSuspend returns.
            scope.launch(start = CoroutineStart.UNDISPATCHED) { ShowKeyboardOnTouchJob(scop3, runner).invokeSuspend() }
            scope.launch(start = CoroutineStart.UNDISPATCHED) { TouchGestureJob(node, runner, scop3, requestFocus).invokeSuspend() }
            scope.launch(start = CoroutineStart.UNDISPATCHED) { TouchViewConfigJob(runner, scop3, requestFocus).invokeSuspend() }
        }
    }

    private class ShowKeyboardOnTouchJob(
        private val scop3: PointerInputScope2,
        private val runner: TransitionRunner,
    ) {
        suspend fun invokeSuspend() {
            runner.trackPointer(scop3)
        }
    }

    private class ShowSoftwareKeyboardAction(private val node: ClipboardNode) : Lambda(0), Function0<Unit> {
        override fun invoke() {
            // Shows the keyboard through the existing controller when there is one. Otherwise it
            // starts an input session with true.
            if (node.keyboardController != null)
                node.requireKeyboardController().show()
            else
                node.startInputSession(true)
        }
    }

    private class TouchGestureJob(
        private val node: ClipboardNode,
        private val runner: TransitionRunner,
        private val scop3: PointerInputScope2,
        private val requestFocus: FocusLossHandler,
    ) {
        suspend fun invokeSuspend() {
            val pressHandler = PressHandlerBlock(node.interactionSource, runner, null)
            val showKeyboard = ShowSoftwareKeyboardAction(node)
            val tapHandler = NestedEventHandler(requestFocus, runner, showKeyboard, 8)
            scop3.detectTextFieldTaps(pressHandler, tapHandler)
        }
    }

    private class TouchViewConfigJob(
        private val runner: TransitionRunner,
        private val scop3: PointerInputScope2,
        private val requestFocus: FocusLossHandler,
    ) {
        suspend fun invokeSuspend() {
            val pressObserver = runner.PressObserver(requestFocus)
            val dragObserver = runner.DragObserver(requestFocus)
            val viewConfiguration = DragViewConfiguration(scop3.viewConfiguration)
            GestureAwaiter.awaitGestures(
                scop3, ViewConfigurationPointerBlock(viewConfiguration, pressObserver, dragObserver, null))
        }
    }

    /**
     * One instance is shared by the tap job and the press and drag observers, so every gesture
     * path applies the same focus rule.
     */
    private class FocusLossHandler(
        private val runner: TransitionRunner,
        private val node: ClipboardNode,
    ) : Lambda(0), Function0<Unit> {
        override fun invoke() {
            // Requests focus only when the field is not already focused, so repeated taps or drags
            // do not re-request it.
            if (!runner.isFocused) FocusUtils.requestFocus(node)
        }
    }
}
