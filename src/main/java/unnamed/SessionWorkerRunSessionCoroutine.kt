package unnamed

import android.content.Context
import java.util.concurrent.CancellationException

suspend fun runSessionCoroutine(viewModel: VM, sessionSupplier: DV1, context: Context, sessionRunner: yE1, listener: xh2) {
    try {
        viewModel.h(sessionSupplier.f(context))
        sessionRunner.H()
    } catch (e: CancellationException) {
        // If cancelled - do nothing
    } catch (throwable: Throwable) {
        // Any other failure goes to the supplier first, then is wrapped with a message and
        // reported to the listener.
        sessionSupplier.c(context, throwable)
        GS.b(listener, nD2.b("Error in recomposition coroutine", throwable))
    }
}
