package unnamed

import android.view.View
import android.view.WindowManager

class StatusBarColorApplier(
    private val colorMap: BooleanArgumentMap,
    private val colorKey: BooleanArgumentKey,
    private val activity: BaseFinderDocumentScannerActivity,
    private val binding: FlashViewHolder,
    private val rootBinding: RootBinding
) : (Any) -> Unit {
  override fun invoke(value: Any) {
    // Throws if the key is missing or the stored value is not an Int.
    val color = colorMap.values[colorKey.key] as Int
    // Required for statusBarColor to take effect.
    activity.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    activity.window?.statusBarColor = color

    // Light backgrounds get dark status-bar icons; this assignment replaces all other
    // systemUiVisibility flags, and dark colors never clear a previously set light flag.
    if (color.luminance() > 0.5) {
      activity.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
    binding.container.setBackgroundColor(color)
    rootBinding.binding.permissionBinding.backgroundView.setBackgroundColor(colorMap.values[colorKey.key] as Int)
  }
}
