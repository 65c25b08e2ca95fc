package unnamed

import androidx.glance.session.SessionWorker

class IdleEventCallback(
    val scope: TaskScope,
    val idleEventCallback: SessionWorker.b.a
) : () -> Unit {
    override fun invoke() {
        // Each idle event launches a new task in the job's scope.
        TaskLaunching.launch(scope, null, null, IdleEventTask(idleEventCallback, null), 3)
    }
}
