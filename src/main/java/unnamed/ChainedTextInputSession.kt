package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext

class ChainedTextInputSession(
    val session: TextInputSessionScope,
    val reference: AtomicReference<Any?>,
    val execute: CoroutineLauncher2
) : TextInputSessionScope {

    override val coroutineContext: CoroutineContext
        get() = session.coroutineContext

    override val view: View
        get() = session.view

    /**
     * The session start is run inside a mutex block that shares the reference, and it never
     * returns normally.
     */
    override suspend fun runSession(tv: TextInputSession): Nothing =
        withScope(
            SessionMutexBlock(
                SessionInitializer.INSTANCE,
                reference,
                SessionStartBlock(execute, tv, session, null),
                null
            )
        )
}
