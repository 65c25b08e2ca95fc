package unnamed

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.dalnezo.app.android.R
import io.gallero.sdk.barcode.ui.BarcodePolygonsView

public class PolygonUpdateCoroutine(
  val polygonView: BarcodePolygonsView,
  val element: BarcodePolygonsView.b,
  val index: Int
) {

  public fun update() {
      // If the appearance delegate returns null, the previous style is kept.
      element.c = polygonView.barcodeAppearanceDelegate.b(polygonView.e, element.a) ?: element.c

      // Views are reused from the cache by index; a new button is built only when that slot is
      // missing.
      var barcodeElement: View? = polygonView.b.getOrNull(index)

      var button: Button? = null

      if (barcodeElement == null) {
        val factory = polygonView.o
        if (factory != null) {
          // Default item view: a button showing the barcode text with a trailing arrow
          val owner = (factory as BarcodeButtonFactory).owner as BarcodePolygonsView
          val newButton = Button(owner.context)
          newButton.maxWidth = newButton.resources.getDimension(R.dimen.barcode_polygon_text_max_width).toInt()
          newButton.ellipsize = TextUtils.TruncateAt.END
          newButton.backgroundTintList = ColorStateList.valueOf(owner.e.c)
          val drawable = DrawableResources.getDrawable(newButton.context, R.drawable.gallero_arrow_forward_widget)
          drawable?.setTint(owner.e.a)
          newButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
          newButton.setTextColor(owner.e.a)
          button = newButton
          barcodeElement = newButton
        }
        barcodeElement?.setOnClickListener(PolygonButtonClickListener(polygonView, button))

        // Appended even when no view could be built.
        polygonView.b.add(barcodeElement)
      }

      val b = barcodeElement

      if (b != null) {
        polygonView.addView(b, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        element.h = b
      }

      // Styling runs only with an item view binder and an attached view.
      if (polygonView.barcodeItemViewBinder != null && element.h != null) {
        // Without a highlight delegate this is always false.
        element.d = polygonView.barcodeHighlightDelegate?.a(element.a) ?: false
        val textStyle = element.c
        val view = element.h

        if (textStyle != null && view is TextView) {

          view.visibility = when (textStyle.e) {
            TextFormat.NONE -> TextView.GONE
            else -> TextView.VISIBLE
          }

          // VALUE fits on one line; TYPE_AND_VALUE uses two, the type and then the value.
          view.maxLines = when (textStyle.e) {
            TextFormat.VALUE -> 1
            else -> 2
          }

          val barcodeItem = element.a
          view.text = when (textStyle.e) {
            TextFormat.VALUE -> barcodeItem.textValue()
            // Underscores in the format name become spaces, e.g. "A_B" shows as "A B".
            TextFormat.TYPE_AND_VALUE -> "${barcodeItem.format.name.replace("_", " ")}\n${barcodeItem.textValue()}"
            TextFormat.NONE -> ""
          }

          // Highlighted elements use b for text and d for the background tint; others use a and c.
          view.setTextColor(
            if (element.d)
              textStyle.b
            else
              textStyle.a
          )

          view.backgroundTintList = ColorStateList.valueOf(
            if (element.d)
              textStyle.d
            else
              textStyle.c
          )
        }
      }
  }
}
