package unnamed

import android.view.Window

open class WindowStyler : SystemBarStyler2() {

  override fun applyBarDefaults(window: Window) {
    // Does not call the base applyBarDefaults, so only the short-edges cutout mode is set here.
    DisplayCutoutHelper.setShortEdgesCutout(window.attributes)
  }
}
