package unnamed

/**
 * A sequence which returns the results of applying the given [transformer] function to the
 * values in the underlying [sequence] together with their index.
 */
public class IndexedTransformingSequence<T, R>
constructor(@JvmField val sequence: Sequence<T>, @JvmField val transformer: (Int, T) -> R) :
    Sequence<R> {
  override fun iterator(): Iterator<R> {
    return object : Iterator<R> {
      val iterator = sequence.iterator()
      var index = 0
      override fun hasNext(): Boolean {
        return iterator.hasNext()
      }

      override fun next(): R {
        // The index wraps to negative after Int.MAX_VALUE elements, and that overflow throws
        // instead of passing a negative index. Each iterator counts from 0.
        return transformer(index++.also { if (it < 0) CollectionErrors.throwIndexOverflow() }, iterator.next())
      }
    }
  }
}
