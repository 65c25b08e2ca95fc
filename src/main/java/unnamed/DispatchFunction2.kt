package unnamed

import android.graphics.PointF

class DispatchFunction2(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Each kind selects one unrelated behaviour; the argument must match that branch's cast or
        // a ClassCastException is thrown.
        when (kind) {
            0 -> {
                val updater = p1 as Dx2.b
                updater.b = M3.a
                return Unit
            }
            1 -> {
                val point = p1 as PointF
                // Formats a point as "x=y", e.g. (3.0, 4.5) gives "3.0=4.5".
                return "${point.x}=${point.y}"
            }
            2 -> {
                p1 as PageState
                // Every page state maps to the same label.
                return "standard"
            }
            3 -> {
                val scope = p1 as rP
                val drawContext = scope.h1()
                // Saved before the clip so the finally block can restore the draw context even if
                // drawing throws.
                val previousSize = drawContext.d()
                drawContext.a().f()
                try {
                    // Clip to everything below the top edge, unbounded sideways, then draw the content.
                    drawContext.a.d(-Float.MAX_VALUE, 0.0f, Float.MAX_VALUE, Float.MAX_VALUE, 1)
                    scope.J1()
                } finally {
                    cu.g(drawContext, previousSize)
                }
                return Unit
            }
            else -> {
                val form = p1 as SignInSuccess.SignInState.IncompleteForm
                form.eventSink.invoke(SignInSuccess.SignInState.IncompleteForm.Event.ForgotPassword)
                return Unit
            }
        }
    }
}
