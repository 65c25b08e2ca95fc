package unnamed

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs submitted commands one at a time in submission order on the wrapped executor.
 */
class SerialExecutor(val executor: Executor) : Executor {
    val tasks = ArrayDeque<Runnable>()
    var active: Runnable? = null
    val lock = Any()

    fun runNext() {
        synchronized(lock) { active = tasks.poll(); if (active != null) executor.execute(active!!) }
    }

    override fun execute(command: Runnable) = synchronized(lock) {
        // Each command is wrapped so the next one starts only after it finishes, even if it
        // throws.
        tasks.offer { try { command.run() } finally { runNext() } }
        // Only starts work when nothing is running; otherwise the finishing task picks this one
        // up.
        if (active == null) runNext()
    }
}
