package com.dalnezo.app.android.features.tools_flow

import androidx.compose.runtime.Composer
import unnamed.CircuitProviders
import unnamed.ComposableLambdas
import unnamed.ScreenItem

/**
 * Root content of the tool flow activity; it provides the activity's circuit to the screen body.
 */
class ToolFlowScreenContent(
    private val activity: ToolFlowActivity,
    private val screen: ScreenItem
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // With a two-argument lambda the changed mask is 3; value 2 means unchanged, so only then
        // may it skip.
        if ((changed and 3) != 2 || !composer.isSkipping()) {
            CircuitProviders.provide(
                activity.circuit,
                null,
                ComposableLambdas.rememberLambda(
                    1002175958,
                    ToolFlowScreenBody(
                        activity,
                        screen
                    ),
                    composer,
                ),
                composer,
                384
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
