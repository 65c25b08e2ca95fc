package unnamed

/**
 * Date, time and offset fields with an optional zone id.
 */
class DateTimeWithOffset(
    @JvmField val date: mM0,
    @JvmField val time: oM0,
    @JvmField val offset: qM0,
    @JvmField var zoneId: String?
) : EZ, ch2, Np2, HR {
    constructor() : this(0)

    /**
     * All date, time and offset fields start empty and zoneId is null.
     */
    constructor(unused: Int) : this(mM0(0), oM0(0), qM0(null, null, null, null), null)

    /**
     * Only the time part is adjusted; date and offset stay unchanged.
     */
    override fun addTo(value: O00) {
        time.addTo(value)
    }

    override var year: Int?
        get() = date.a
        set(value) {
            date.a = value
        }

    override var month: Int?
        get() = date.b
        set(value) {
            date.b = value
        }

    override var day: Int?
        get() = date.c
        set(value) {
            date.c = value
        }

    override var weekday: Int?
        get() = date.d
        set(value) {
            date.d = value
        }

    override var dayOfYear: Int?
        get() = date.e
        set(value) {
            date.e = value
        }

    override var hour: Int?
        get() = time.a
        set(value) {
            time.a = value
        }

    override var minute: Int?
        get() = time.b
        set(value) {
            time.b = value
        }

    /**
     * Seconds live in time.d, because time.c holds the zone.
     */
    override var second: Int?
        get() = time.d
        set(value) {
            time.d = value
        }

    override var nano: Int?
        get() = time.e
        set(value) {
            time.e = value
        }

    override val timeAdjustment: O00
        get() = time.timeAdjustment

    override var zone: z7?
        get() = time.c
        set(value) {
            time.c = value
        }

    override var isNegative: Boolean?
        get() = offset.a
        set(value) {
            offset.a = value
        }

    override var offsetHours: Int?
        get() = offset.b
        set(value) {
            offset.b = value
        }

    override var offsetMinutes: Int?
        get() = offset.c
        set(value) {
            offset.c = value
        }

    override var offsetSeconds: Int?
        get() = offset.d
        set(value) {
            offset.d = value
        }

    /**
     * Date and time are copied through copy(). The offset is rebuilt from its four fields, so the
     * copy does not share the offset object. zoneId is an immutable String and can be shared.
     */
    override fun copy(): Any {
        return DateTimeWithOffset(
            date.copy(),
            time.copy(),
            qM0(offset.a, offset.b, offset.c, offset.d),
            zoneId
        )
    }

    /**
     * All four parts must match, including zoneId, where two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is DateTimeWithOffset &&
            other.date == date &&
            other.time == time &&
            other.offset == offset &&
            other.zoneId == zoneId
    }

    override fun hashCode(): Int {
        // The hash uses the same four parts as equals. A null zoneId contributes 0.
        return date.hashCode() xor time.hashCode() xor offset.hashCode() xor (zoneId?.hashCode() ?: 0)
    }
}
