package unnamed

import android.os.Looper
import kotlin.jvm.functions.Function0

class DispatchingFunction2(val target: Any, val kind: Int) : Lambda(1), Function1<Any?, Any?> {
    override operator fun invoke(p: Any?): Any? = when (kind) {
        // finish runs after the target handles the result. It is skipped if the target throws.
        0 -> {
            val p = p as CallbackResult
            (target as DispatchingFunction3).invoke(p)
            p.finish()
            Unit
        }

        // The function runs inline when the current looper matches the view handler's. That
        // includes the case where both are null. A null handler on a looper thread drops the
        // function.
        1 -> {
            val function = p as Function0<*>
            val view = target as ViewWithHandler
            val handler = view.handler
            if (handler?.looper == Looper.myLooper()) {
                function()
            } else {
                val postHandler = view.handler
                postHandler?.post(ViewPostAction(function, 2))
            }
            Unit
        }

        else -> {
            // Returns true if any provided type is ANY or is present in the clip description. An
            // empty collection returns false.
            val clipDescription = (p as DragEventWrapper).event.clipDescription
            val iterable = (target as MimeTypesProvider).invoke()
            if (iterable !is Collection || !iterable.isEmpty()) {
                val iterator = iterable.iterator()
                do {
                    if (!iterator.hasNext()) return false
                    val mimeType = iterator.next()
                } while (mimeType != MediaType2.ANY && !clipDescription.hasMimeType(mimeType.representation))
                return true
            }
            false
        }
    }
}
