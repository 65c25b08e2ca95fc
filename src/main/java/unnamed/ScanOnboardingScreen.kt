package unnamed

import android.content.Context
import androidx.compose.runtime.Composable

class ScanOnboardingScreen : BaseScreen(0) {
  override val descriptor: ScreenType = ScreenType.Default

  override suspend fun show(context: Context) {
    ScreenContentHost.showContent(ScreenRootContent(this, context))
  }

  @Composable
  fun ScreenContent(
    modifier: ContentSlot = ContentSlot,
    callback: (Any?) -> Unit,
  ) {
    // The passed modifier is made to fill the screen before being handed to the container.
    ScreenLayout.container(ModifierSizing.fillScreen(modifier), ScreenInnerContent(callback))
  }
}
