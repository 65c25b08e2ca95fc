package unnamed

/**
 * Exposes one set of date and time fields by forwarding each one to the matching part.
 */
class DateTimeHolder(
    val date: PartialDate,
    val time: PartialTime,
) : DateFields, TimeFields, CopyableFields<DateTimeHolder> {
    /**
     * Starts with every field unset.
     */
    constructor() : this(PartialDate(), PartialTime())

    /**
     * Each accessor reads and writes the shared part directly, so changes show up in date or time
     * too.
     */
    override var fractionOfSecond: SecondFraction?
        get() = time.fractionOfSecond
        set(value) {
            time.fractionOfSecond = value
        }

    override var amPm: DayPeriod?
        get() = time.amPm
        set(value) {
            time.amPm = value
        }

    override var hourOfAmPm: Int?
        get() = time.hourOfAmPm
        set(value) {
            time.hourOfAmPm = value
        }

    override var minute: Int?
        get() = time.minute
        set(value) {
            time.minute = value
        }

    override var second: Int?
        get() = time.second
        set(value) {
            time.second = value
        }

    override var dayOfYear: Int?
        get() = date.dayOfYear
        set(value) {
            date.dayOfYear = value
        }

    override var monthNumber: Int?
        get() = date.monthNumber
        set(value) {
            date.monthNumber = value
        }

    override var year: Int?
        get() = date.year
        set(value) {
            date.year = value
        }

    override var dayOfMonth: Int?
        get() = date.dayOfMonth
        set(value) {
            date.dayOfMonth = value
        }

    /**
     * Day of week lives on the date part, next to day of month and day of year.
     */
    override var dayOfWeek: Int?
        get() = date.dayOfWeek
        set(value) {
            date.dayOfWeek = value
        }

    override var hour: Int?
        get() = time.hour
        set(value) {
            time.hour = value
        }

    /**
     * Copies both parts, so editing the copy leaves this holder unchanged.
     */
    override fun copy(): DateTimeHolder = DateTimeHolder(date.copy(), time.copy())
}
