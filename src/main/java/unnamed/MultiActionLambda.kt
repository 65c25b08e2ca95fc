package unnamed

import android.view.MotionEvent
import android.view.Window
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.work.impl.WorkDatabase
import kotlin.jvm.internal.Lambda

/**
 * Single-argument callback whose action on [target] is picked by [callId].
 */
class MultiActionLambda(
    @JvmField val target: Any,
    @JvmField val callId: Int
) : Lambda(1), Function1<Any?, Any?> {
    /**
     * Every branch casts target and p1 without checks, so a callId paired with the wrong types
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (callId) {
            0 -> {
                val value = (p1 as PackedLongId).value
                val popup = target as PopupLayout
                // The popup is repositioned only after its content size is stored, so the new size
                // is the one used.
                popup.popupContentSize = PackedLongId(value)
                popup.updatePosition()
                Unit
            }
            1 -> {
                (target as ToggleState).toggled.value = p1 as Boolean
                Unit
            }
            2 -> {
                (target as Window).superDispatchTouchEvent(p1 as MotionEvent)
                Unit
            }
            3 -> {
                val scope = p1 as LayerScope
                target as ShadowGraphicsLayerElement
                // Elevation is converted to pixels with the scope's own density before it is
                // applied.
                scope.setShadowElevation(scope.toPx(target.elevation))
                scope.setShape(target.shape)
                scope.setClip(target.clip)
                scope.setAmbientShadowColor(target.ambientColor)
                scope.setSpotShadowColor(target.spotColor)
                Unit
            }
            4 -> {
                val db = p1 as WorkDatabase
                WorkSpecs.WORK_INFO_MAPPER.apply(
                    db.workSpecDao().getWorkStatusPojoForName(target as String)
                ) as List<*>
            }
            else -> {
                // Reading the element throws if the index is out of range; the result is discarded
                // and Long.MIN_VALUE is always returned.
                target as List<*>
                target[(p1 as Number).toInt()]
                Long.MIN_VALUE
            }
        }
    }
}
