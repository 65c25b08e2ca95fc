package unnamed

import android.text.Layout

internal object TextAlignments {
    /** Looks up the "ALIGN_RIGHT" enum value by name. */
    @JvmField
    val rightAlignment: Layout.Alignment

    /** Looks up the "ALIGN_LEFT" enum value by name. */
    @JvmField
    val leftAlignment: Layout.Alignment

    /**
     * ALIGN_LEFT and ALIGN_RIGHT are matched by name. If a name is missing from the enum, that
     * field stays ALIGN_NORMAL.
     */
    init {
        val alignments = Layout.Alignment.values()
        var leftAlignment = Layout.Alignment.ALIGN_NORMAL
        var rightAlignment = Layout.Alignment.ALIGN_NORMAL

        for (i in alignments.indices) {
            when (alignments[i].name) {
                "ALIGN_LEFT" -> leftAlignment = alignments[i]
                "ALIGN_RIGHT" -> rightAlignment = alignments[i]
            }
        }

        this.leftAlignment = leftAlignment
        this.rightAlignment = rightAlignment
    }
}
