package unnamed

import java.util.concurrent.ThreadFactory

internal class NamedThreadFactory2(
    val name: String,
    val daemon: Boolean
) : ThreadFactory {
    /**
     * Every thread gets the same name. Daemon threads don't keep the JVM running.
     */
    override fun newThread(runnable: Runnable?) =
        Thread(runnable, name).apply {
            isDaemon = daemon
        }
}
