package unnamed

import java.util.NoSuchElementException

class GeneratorSequence<T : Any>(
    val getInitialValue: Function0<T?>,
    val getNextValue: Function1<T, T?>
) : Sequence<T> {

    /**
     * Each iterator restarts from getInitialValue; the first null ends the sequence, so null items
     * are never yielded.
     */
    public override fun iterator(): Iterator<T> {
        val iterator = object : Iterator<T> {
            // -2: nothing computed yet, -1: next item not computed, 0: finished, 1: next item ready
            var nextState = -2
            var nextItem: T? = null

            fun calcNext() {
                val item: T? = if (nextState == -2) {
                    getInitialValue.invoke()
                } else {
                    // Safe after the first step because state 1 or -1 is reached only with a
                    // non-null previous item.
                    getNextValue.invoke(nextItem!!)
                }

                nextItem = item
                nextState = if (item == null) 0 else 1
            }

            public override fun hasNext(): Boolean {
                if (nextState < 0) {
                    calcNext()
                }
                return nextState == 1
            }

            public override fun next(): T {
                if (nextState < 0) {
                    calcNext()
                }
                if (nextState == 0) {
                    throw NoSuchElementException()
                }
                val result = nextItem as T
                // Marks the item consumed so the next call computes its successor lazily.
                nextState = -1
                return result
            }
        }
        return iterator
    }
}
