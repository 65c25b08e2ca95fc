/*
 * Makes a view grow its top and bottom padding by the system bars' insets whenever insets are
 * dispatched to it.
 */
package unnamed

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/** Pads the view by the system bars' insets, keeping its own padding. */
fun View.applyWindowInsets() {
    // The padding is read once, before any insets arrive, so each dispatch adds the bars to the
    // original padding. A top padding of 8 with a 24 px bar gives 32 every time, never 56.
    val top = paddingTop
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(top = top + bars.top, bottom = bottom + bars.bottom)
        // Returning the insets without consuming them lets the dispatch go on to the children.
        insets
    }
}
