package unnamed

import android.adservices.measurement.MeasurementManager
import android.content.Context

class WrappedFunction(
    val delegate: Any,
    val kind: Int,
) : Lambda(1), (Any?) -> Any? {

    constructor(function: (Any?) -> Any?) : this(function as Lambda, 4)

    override fun invoke(p1: Any?): Any? {
        // kind picks the behaviour. The function constructor always uses 4, and a delegate of the
        // wrong type throws ClassCastException.
        return when (kind) {
            // The lookup only checks the index and throws if it is out of range. The element is
            // discarded and Long.MIN_VALUE is always returned.
            0 -> {
                (delegate as List<*>)[(p1 as Number).toInt()]
                Long.MIN_VALUE
            }
            // The upper 32 bits are the argument and the result fills the upper 32 bits, leaving
            // the lower 32 zero. Example: value 0x0000000500000009 passes 5, and a result of 7
            // gives 0x0000000700000000.
            1 -> {
                (delegate as (Int) -> Number)(
                    (p1 as PackedLongId).value.shr(32)
                        .toInt()
                )
                    .toInt()
                    .toLong()
                    .shl(32)
                    .or(0L.and(4294967295L))
                    .let { MatrixMath(it) }
            }

            2 -> {
                val list = p1 as List<*>
                val map = LinkedHashMap<String, Any?>()
                // An odd-length list throws IllegalStateException before any pair is stored. An
                // empty list yields an empty map.
                check(list.size % 2 == 0) { "non-zero remainder" }
                // Pairs up the flat list as key, value, key, value, ...
                for (index in list.indices step 2) {
                    // A repeated key overwrites the earlier value but keeps its first insertion
                    // position.
                    map[list[index] as String] = list[index + 1]
                }
                (delegate as ErrorConsumer)
                    .invoke(map)
            }
            3 -> {
                // p1 is only type-checked here, and the delegate's context is the one used.
                p1 as Context
                val context = delegate as Context
                val manager: MeasurementManager = MeasurementManager.get(context)
                MeasurementApi(manager)
            }
            // Truncating division. Example: 2,500,000 becomes 2.
            4 -> ((delegate as Lambda) as (Any?) -> Any?)
                .invoke((p1 as Number).toLong() / 1000000)
            else -> {
                ViewHolderItemSupport.update(p1 as ViewHolderItem, delegate as String)
                Unit
            }
        }
    }
}
