package unnamed

import java.util.NoSuchElementException

/**
 * Wraps a ByteArray; each byte reads back as its unsigned value, so byte -1 appears as 255.
 */
public inline class ReadOnlyUByteCollection(
    private val storage: ByteArray
) : Collection<UByte> {
    public override val size: Int
        get() = storage.size

    public override fun contains(element: UByte): Boolean {
        return storage.contains(element.toByte())
    }

    public override fun containsAll(elements: Collection<UByte>): Boolean {
        // Widened to Collection<*> so a non-UByte element yields false instead of a cast failure;
        // an empty collection yields true.
        return (elements as Collection<*>).all { it is UByte && storage.contains(it.toByte()) }
    }

    public override fun isEmpty(): Boolean {
        return size == 0
    }

    public override fun iterator(): Iterator<UByte> {
        return UByteArrayIterator(storage)
    }

    override fun toString(): String {
        return "UByteArray(storage=" + storage.contentToString() + ")"
    }

    public class UByteArrayIterator(
        private val array: ByteArray
    ) : Iterator<UByte> {
        private var index: Int = 0

        override fun hasNext(): Boolean {
            return index < array.size
        }

        override fun next(): UByte {
            if (index >= array.size) {
                throw NoSuchElementException(index.toString())
            }

            return array[index++].toUByte()
        }
    }
}
