package unnamed

import android.content.Context
import com.dalnezo.app.android.exceptions.getErrorCause
import com.slack.circuit.foundation.NavEvent

/**
 * kind picks the branch and fixes the types that target and p1 are cast to. A wrong pairing throws
 * ClassCastException. Any kind outside 0 to 5 takes the last branch.
 */
class ProgressLambda(val target: Any, val kind: Int) :
    Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> return ToolResolver.resolve((target as Context), p1 as Tool.ToolAction)
            1 -> {
                val layerScope = p1 as WD0
                val state = target as tY1
                val offset = state.d.j.e()
                val anchor = state.d.e().a()
                // Overscroll is never negative. For example, anchor 100 and offset 80 give 20, and
                // a low float of 200 then scales by (200 + 20) / 200 = 1.1.
                val overscroll: Float = if (offset < anchor) anchor - offset else 0.0f
                // b() packs two floats into a long; the low 32 bits are used here
                layerScope.f(
                    if (overscroll > 0.0f) ((Float.fromBits(layerScope.b().toInt()) + overscroll) / Float.fromBits(
                        layerScope.b().toInt()
                    )) else 1.0f
                )
                layerScope.t1(Q2.e(0.5f, 0.0f))
                return kotlin.Unit
            }
            2 -> {
                (p1 as LinkedHashMap<String, Any>).put(
                    "tool",
                    (target as ToolEvent).tool.trackingName
                )
                return kotlin.Unit
            }
            3 -> {
                val result = p1 as SaveResult
                val presenter = target as EditorPresenter
                val view: EditorCallbacks?
                if (result is SaveResult.CopySuccess) {
                    val tool = presenter.currentTool
                    ToolNotifications.sendCompleted(presenter.toolNotificationPublisher, tool)
                    view = presenter.view() as EditorCallbacks?
                    view?.onSaveSuccess()
                } else if (result is SaveResult.OverwriteSuccess) {
                    val tool = presenter.currentTool
                    ToolNotifications.sendCompleted(presenter.toolNotificationPublisher, tool)
                    view = presenter.view() as EditorCallbacks?
                    view?.onSaveSuccess()
                } else if (result is SaveResult.SavingModeNotSet) {
                    view = presenter.view() as EditorCallbacks?
                    view?.onSavingModeNotSet()
                } else if (result is SaveResult.Failure) {
                    val exception = result.exception
                    view = presenter.view() as EditorCallbacks?
                    view?.showError(getErrorCause(exception))
                } else {
                    // Any other SaveResult subtype throws rather than being silently ignored.
                    throw Sh1(0)
                }
                return kotlin.Unit
            }
            4 -> {
                val navEvent = p1 as NavEvent
                (target as HomeScreen.HomeScreenState).onNestedNavEvent.invoke(
                    navEvent
                )
                return kotlin.Unit
            }
            5 -> {
                (p1 as WD0).h(((target as C52<*>).value as Number).toFloat())
                return kotlin.Unit
            }
            else -> {
                val builder = p1 as nH
                lw.c(a72.a)
                val typeDescriptor = i72.b
                val annotations = Sk0.a
                builder.a("type", typeDescriptor, annotations)
                val serializer = target as Tw1
                // The value element's descriptor name wraps serializer.a.e() in Polymorphic<...>.
                builder.a(
                    "value",
                    hV1.d("kotlinx.serialization.Polymorphic<" + serializer.a.e() + ">", kV1.a.a, emptyArray<cV1>()),
                    annotations
                )
                val serializerAnnotations = serializer.b
                builder.b = serializerAnnotations
                return kotlin.Unit
            }
        }
    }
}
