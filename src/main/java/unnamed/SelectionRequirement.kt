package unnamed

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class SelectionRequirement : Parcelable {

    /**
     * The default range 1..Int.MAX_VALUE means at least one selection is required and there is no
     * upper limit.
     */
    @Parcelize
    data class EnabledRequirement(
        val requiredNumberOfSelections: IntRange = (1..Int.MAX_VALUE)
    ) : SelectionRequirement() {

        override fun toString(): String = "Enabled(requiredNumberOfSelections=$requiredNumberOfSelections)"

        // The range is parcelled as its first and last value
        companion object : Parceler<EnabledRequirement> {
            /**
             * Reads first, then last, in the same order write() stores them. The range is always
             * rebuilt with step 1, and an empty range such as 5..4 comes back unchanged.
             */
            override fun create(parcel: Parcel): EnabledRequirement =
                EnabledRequirement(IntRange(parcel.readInt(), parcel.readInt()))

            override fun EnabledRequirement.write(parcel: Parcel, flags: Int) {
                parcel.writeInt(requiredNumberOfSelections.first)
                parcel.writeInt(requiredNumberOfSelections.last)
            }
        }
    }

    @Parcelize
    object DisabledRequirement : SelectionRequirement() {
        /**
         * Equality goes by type alone, so every instance of this object compares equal and always
         * shares the fixed hash below.
         */
        override fun equals(other: Any?): Boolean = other is DisabledRequirement

        override fun hashCode(): Int = 1347131057

        override fun toString(): String = "DisabledByDefault"
    }

    @Parcelize
    object NoneRequirement : SelectionRequirement() {
        override fun equals(other: Any?): Boolean = other is NoneRequirement

        override fun hashCode(): Int = 92116597

        override fun toString(): String = "None"
    }
}
