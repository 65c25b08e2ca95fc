package unnamed

import java.time.ZoneId

@SerializedWith(with = FixedOffsetZoneSerializer::class)
class SerializableOffsetZone : TimeZoneHolder {
    /**
     * Uses the offset's own zone as the zone id, so both always match.
     */
    constructor(offset: UtcOffsetValue) : this(offset, offset.zoneOffset)

    constructor(
        offset: UtcOffsetValue,
        zoneId: ZoneId,
    ) : super(zoneId)

    companion object {
        // Returns the shared serializer instead of creating one.
        fun serializer(): ValueSerializer<SerializableOffsetZone> {
            return FixedOffsetZoneSerializer.serializerInstance
        }
    }
}
