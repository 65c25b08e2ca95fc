package unnamed

import android.graphics.Bitmap
import androidx.core.view.isVisible
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.a
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.b
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.c

/**
 * Kind 0 declares a function signature on an enhancement builder;
 * any other kind shows a quick preview bitmap in [QuickPreviewBinding].
 */
class PreviewBindingAction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects arg to be the function builder and both extras to be strings.
                val builder = arg as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                builder.parameter(first as String, a)
                builder.returns(second as String, b, c)
            }
            else -> {
                // Here arg must be a Bitmap, first the binding and second the view state. A wrong
                // type throws ClassCastException before any view is touched.
                val bitmap = arg as Bitmap
                val state = second as QuickPreviewViewState
                with(first as QuickPreviewBinding) {
                    polygonView.setImageBitmap(bitmap)
                    // Progress is hidden and rotation offered only once the bitmap has arrived.
                    quickPreviewProgress.isVisible = false
                    btnRotate.isVisible = true

                    // The OCR content is shown only when the state enables OCR.
                    contentBinding.root.isVisible = state.ocrEnabled

                    val p = state.imageMetadata
                    polygonView.polygon = p.polygon
                    with(p.rotation) {
                        polygonView.rotation = value
                    }
                    // The magnifier is set up last, after the bitmap, polygon and rotation are on
                    // polygonView.
                    magnifierView.setupMagnifier(polygonView)
                }
            }
        }
    }

}
