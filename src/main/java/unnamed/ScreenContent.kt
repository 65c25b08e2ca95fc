package unnamed

import com.slack.circuit.runtime.screen.Screen

// Shows [screen] with its own back handling; back presses and navigation events from the
// screen go through a navigator built around it that can finish the callbacks.
class ScreenContent<S : Screen>(@JvmField val screen: S) : ScreenUi<ScreenContent.ScreenResult> {
    @Composable
    override fun content(navigator: Navigator) {
        val callbacks = defaultCallbacks()
        // Remembered, so one navigator lasts across recompositions and keeps the screen and
        // callbacks from the first composition.
        val localNavigator = remember {
            ContentNavigator(screen, navigator, callbacks::onFinish)
        }
        val onBack: () -> Unit = remember { localNavigator::pop }
        // Always enabled, so back presses here always go to the navigator's pop.
        BackHandler(
            enabled = true,
            onBack = onBack
        )
        val onNavEvent = remember { localNavigator::onNavEvent }
        ContentBuilder(
            screen = screen,
            navigate = onNavEvent
        )
    }

    data class ScreenResult(@JvmField val result: PopResult?) {
        override fun toString(): String = "Result(result=$result)"
    }

    interface Callbacks {
        fun onFinish()
    }
}
