package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * [ScreenRenderer] for [SignInScreen].
 */
class ScreenRendererImpl : ScreenRenderer<SignInScreen.SignInState> {
    override fun render(
        state: SignInScreen.SignInState,
        modifier: Modifier,
        composer: Composer,
        changed: Int,
    ) {
        // The groups use fixed keys and must end in the reverse order they were started.
        composer.startReplaceableGroup(-710622849)
        composer.startReplaceableGroup(1160362714)
        // Passes on only bits 1 to 6 of changed.
        SignInContent(state, modifier, composer, changed and 0x7E)
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
