/*
 * Parcel-writing helpers that write a collection's size as an int, then return something to write
 * its items from.
 */
package unnamed

import android.os.Parcel

object CollectionIterators {
    /** Writes the collection's size to the parcel and returns an iterator over it, for writing its items. */
    @JvmStatic
    fun <T> writeSizeAndGetIterator(collection: Collection<T>, parcel: Parcel): Iterator<T> {
        // The reader must read this count first to know how many items follow.
        parcel.writeInt(collection.size)
        return collection.iterator()
    }
}

object ParcelHelper {
    /** Writes the list's size to the parcel and returns the list, for writing its items. */
    @JvmStatic
    fun <T> writeListHeader(list: List<T>, parcel: Parcel): List<T> {
        parcel.writeInt(list.size)
        return list
    }
}
