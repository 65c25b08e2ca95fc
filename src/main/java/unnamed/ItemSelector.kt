package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable selection criteria: no selection, a set of file types, or explicit ids.
 */
sealed class ItemSelector : Parcelable {

    object None : ItemSelector() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // None writes a placeholder int, and its creator reads it back so the parcel position
            // stays in step.
            dest.writeInt(1)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is None) return false

            return true
        }

        override fun hashCode(): Int {
            // A constant hash stays consistent with equals, because every None is equal to every
            // other.
            return 1254010637
        }

        override fun toString(): String {
            return "None"
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<None> {
            override fun createFromParcel(parcel: Parcel): None {
                parcel.readInt()
                return None
            }

            override fun newArray(size: Int): Array<None?> {
                return arrayOfNulls(size)
            }
        }
    }

    class ByTypes(@JvmField val supportedTypes: Set<FileType>) : ItemSelector() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // The size is written first; the creator reads it to know how many elements follow.
            dest.writeInt(supportedTypes.size)
            for (supportedType in supportedTypes) {
                dest.writeParcelable(supportedType, flags)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ByTypes) return false

            if (supportedTypes != other.supportedTypes) return false

            return true
        }

        override fun hashCode(): Int {
            return supportedTypes.hashCode()
        }

        override fun toString(): String {
            return "ByType(supportedTypes=$supportedTypes)"
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ByTypes> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): ByTypes {
                    val size = parcel.readInt()
                    // LinkedHashSet keeps parcel order. Duplicate elements collapse, so the set
                    // can end up smaller than size.
                    val supportedTypes = LinkedHashSet<FileType?>(size)
                    for (i in 0 until size) {
                        // readParcelable returns null for a null entry, and the unchecked cast
                        // below does not remove it.
                        supportedTypes += parcel.readParcelable<FileType>(ByTypes::class.java.classLoader)
                    }
                    return ByTypes(supportedTypes as Set<FileType>)
                }

                override fun newArray(size: Int): Array<ByTypes?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class ByIds(@JvmField val ids: LinkedHashSet<Parcelable>) : ItemSelector() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // The same size-then-elements layout as ByTypes; the creator depends on this order.
            dest.writeInt(ids.size)
            for (id in ids) {
                dest.writeParcelable(id, flags)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ByIds) return false

            if (ids != other.ids) return false

            return true
        }

        override fun hashCode(): Int {
            return ids.hashCode()
        }

        override fun toString(): String {
            return "ByIds(ids=$ids)"
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ByIds> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): ByIds {
                    val size = parcel.readInt()
                    val ids = LinkedHashSet<Parcelable?>(size)
                    for (i in 0 until size) {
                        // Ids are read with this class's loader, so their classes must be loadable
                        // from it.
                        ids += parcel.readParcelable<Parcelable>(ByIds::class.java.classLoader)
                    }
                    return ByIds(ids as LinkedHashSet<Parcelable>)
                }

                override fun newArray(size: Int): Array<ByIds?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
