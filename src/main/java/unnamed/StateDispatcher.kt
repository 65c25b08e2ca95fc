package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Lambda

class StateDispatcher(
    @JvmField val kind: Int,
    @JvmField val state: Any?, @JvmField val target: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any = when (kind) {
        // Resumes the target only on the first call.
        0 -> {
            // compareAndSet ensures at most one resume even with concurrent calls; later calls
            // only return Unit.
            if ((state as AtomicBoolean).compareAndSet(false, true)) {
                (target as VelocityChannel).resume(Unit)
            }
            Unit
        }

        else -> {
            // Throws if the key is missing or its value is not a String.
            val title = (target as ConfigParams).values["errorDialogTitle"] as String
            (state as DialogTitleState).errorDialogTitle = title
            Unit
        }
    }
}
