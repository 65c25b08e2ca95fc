package unnamed

import java.time.ZoneOffset
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable wrapper for [ZoneOffset].
 */
@Serializable(with = SerialZoneOffsetSerializer::class)
public class SerialZoneOffset(public val zoneOffset: ZoneOffset) {
    /**
     * Kept private; equal to any other instance wrapping ZoneOffset.UTC.
     */
    public companion object {
        private val UTC: SerialZoneOffset = SerialZoneOffset(ZoneOffset.UTC)

        public fun serializer(): KSerializer<SerialZoneOffset> {
            return SerialZoneOffsetSerializer
        }
    }

    /**
     * Equality and hash both follow the wrapped offset alone, so wrappers of equal offsets match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is SerialZoneOffset) return false
        return zoneOffset == other.zoneOffset
    }

    override fun hashCode(): Int = zoneOffset.hashCode()

    /**
     * Gives the offset id, such as "+02:00", or "Z" for UTC.
     */
    override fun toString(): String = zoneOffset.toString()
}
