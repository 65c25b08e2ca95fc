package unnamed

import android.util.Base64
import android.util.JsonReader
import java.io.IOException

internal class ValueAccess :
    JsonTransform.ObjectParser,
    ListMapping.Mapper,
    SpanFactory,
    Transition.Notification,
    SignalHandler {

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any {
        reader.beginObject()
        var baseAddress = 0L
        var size = 0L
        var name: String? = null
        var uuid: String? = null
        // Bit 1 is set once baseAddress was read, bit 2 once size was read.
        var readFlags = 0
        // Keys may come in any order. Unknown keys are skipped.
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "name" -> name = reader.nextString() ?: throw NullPointerException("Null name")
                "size" -> {
                    size = reader.nextLong()
                    readFlags = readFlags or 2
                }
                "uuid" -> {
                    // The uuid arrives as unwrapped Base64. The decoded bytes are read as a string
                    // in JsonCharsets.DEFAULT.
                    val bytes = Base64.decode(reader.nextString(), Base64.NO_WRAP)
                    uuid = String(bytes, JsonCharsets.DEFAULT)
                }
                "baseAddress" -> {
                    baseAddress = reader.nextLong()
                    readFlags = readFlags or 1
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Success needs both flags (value 3) and a name. The uuid is optional and stays null if
        // absent.
        if (readFlags == 3 && name != null) {
            return BinaryImage(baseAddress, size, name, uuid)
        }
        // Lists every missing field. With size and name missing, the message is "Missing required
        // properties: size name".
        val missing = StringBuilder()
        if (readFlags and 1 == 0) {
            missing.append(" baseAddress")
        }
        if (readFlags and 2 == 0) {
            missing.append(" size")
        }
        if (name == null) {
            missing.append(" name")
        }
        throw IllegalStateException(StringConcat.of("Missing required properties:", missing))
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): Any? {
        // Null input gives null output rather than an empty list.
        val items = input as List<Snapshot.Item>?
        return items?.map { it.toValue() }
    }

    override fun createSpan(segment: LineSegment): SpanInfo {
        val range = segment.range
        // Both ends go through range.map. The flag is true only for EdgeState.CROSSED.
        return SpanInfos.attach(
            SpanInfo(range.map(range.start), range.map(range.end), segment.edgeState() == EdgeState.CROSSED),
            segment,
        )
    }

    // Signals are ignored.
    override fun handle(signal: Signal) {}

    override fun notifyListener(listener: Transition.Listener, transition: Transition) {
        // Every notification is delivered as a resume.
        listener.onTransitionResume(transition)
    }

    companion object {
        /**
         * Throws NullPointerException with the given message when the key is absent or mapped to
         * null.
         */
        @JvmStatic
        fun requireMapped(index: Int, map: HashMap<Any?, Any?>, message: String): Any =
            map[MapKeys.forIndex(index)] ?: throw NullPointerException(message)

        @JvmStatic
        fun concat(first: String, second: String, third: String): StringBuilder =
            StringBuilder(first).append(second).append(third)

        @JvmStatic
        fun appendFormatted(value: Float, builder: StringBuilder, suffix: String) {
            builder.append(FloatText.of(value))
            builder.append(suffix)
        }

        @JvmStatic
        fun putPair(firstValue: Int, map: HashMap<Any?, Any?>, firstKey: String, secondValue: Int, secondKey: String) {
            // If both keys are equal, secondValue overwrites firstValue.
            map[firstKey] = firstValue
            map[secondKey] = secondValue
        }
    }
}
