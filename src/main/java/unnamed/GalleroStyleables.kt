/*
 * Exposes the SDK views' styleable attribute arrays under the names those views read. Indices into
 * each array come from the matching R.styleable entries.
 */
package unnamed

import com.dalnezo.app.android.R

/** The attribute arrays of the scanner SDK's views (res/values/gallero_attrs.xml), under the names the views use. */
object ShutterButtonStyleable {
    @JvmField
    val ATTRS: IntArray = R.styleable.ShutterButton
}

object ImageButtonStyleable {
    @JvmField
    val attrs: IntArray = R.styleable.TintableImageButton
}
