package unnamed

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.internal.Lambda

class BuilderFunction(
    @JvmField val value: Any?,
    @JvmField val kind: Int
) : Lambda(1), (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                (p0 as PackedPosition).packedValue
                val node: BaseNode = value as ActionNode
                if (node.enabled) {
                    node.action.invoke()
                }
            }
            // compareAndSet on the shared flag lets only the first invocation resume the callback.
            // Later calls do nothing.
            1 -> if (OneShotFlag.done.compareAndSet(false, true)) {
                (value as ResumeCallback).resume(Unit)
            }
            else -> {
                val sink = p0 as ByteSink
                val parcel = Parcel.obtain()
                parcel.writeParcelable(value as Parcelable?, 0)
                val bytes = parcel.marshall()
                sink.write(bytes)
                // Recycling returns the parcel to the pool after its bytes have gone to the sink.
                parcel.recycle()
            }
        }
    }
}
