package unnamed

import kotlin.jvm.internal.Lambda

class CommaSeparatorParser(arity: Int) : Lambda(arity), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val builder = p1 as FormatBuilders.DateTimeBuilder
        // Puts a short weekday name followed by a comma and a space ahead of whatever the builder
        // adds next.
        builder.dayOfWeek(DayOfWeekStyles.SHORT)
        builder.appendLiteral(", ")
    }

    companion object {
        @JvmField
        val DEFAULT = CommaSeparatorParser(1)
    }
}
