package unnamed

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

/**
 * A list iterator over a live builder. Any change not made through this iterator makes its next
 * call throw ConcurrentModificationException.
 */
internal class VectorBuilderIterator<T>(
    private val builder: VectorBuilder<T>,
    index: Int
) : BaseListIterator<T>(index, builder.size) {
    private var expectedModCount = builder.currentModCount()
    private var lastReturnedIndex: Int = -1
    
    private var trie: VectorTrieIterator<out T>? = null
    
    init { updateRoot() }
    
    private fun checkForComodification() {
        if (expectedModCount != builder.currentModCount()) throw ConcurrentModificationException()
    }
    
    override fun add(element: T) {
        checkForComodification()
        builder.add(index, element)
        index++
        size = builder.size
        expectedModCount = builder.currentModCount()
        lastReturnedIndex = -1
        updateRoot()
    }
    
    private fun updateRoot() {
        val root: Array<out Any?>? = builder.root
        // A null root means every element is in the tail and is read from it by direct index.
        if (root == null) {
            trie = null
            return
        }
        
        // This is the number of elements held in the trie: size - 1 rounded down to a multiple of
        // 32. The rest sit in the tail. For example, size 70 gives 64 in the trie and 6 in the
        // tail.
        val trieOffset = (builder.size - 1) and 0x1F.inv()
        // Each trie level uses 5 bits of shift, so shift 10 gives height 3.
        val rootShift = builder.rootShift / 5
        val rootSize = minOf(index, trieOffset)
        val rootHeight = rootShift + 1
        
        if (this.trie == null) {
            this.trie = VectorTrieIterator<T>(
                root, rootSize,
                trieOffset, rootHeight
            )
        } else {
            this.trie!!.apply {
                this.index = rootSize
                this.rootSize = trieOffset
                this.height = rootHeight
                
                if (this.path.size < rootHeight) {
                    this.path = arrayOfNulls(rootHeight)
                }
                
                this.path[0] = root
                
                this.isAtRightEdge = rootSize == trieOffset
                
                reset(
                    rootSize - if (isAtRightEdge) 1 else 0,
                    1
                )
            }
        }
    }
    
    override fun next(): T {
        checkForComodification()
        if (!hasNext()) throw NoSuchElementException()
        lastReturnedIndex = index
        
        val trie = trie
        val tail = builder.tail
        
        if (trie == null) {
            @Suppress("UNCHECKED_CAST")
            return (tail[index++] as T)
        }
        
        // Once the trie is used up, tail positions are the list index minus the trie's element
        // count.
        return if (trie.hasNext()) {
            index += 1
            trie.next()
        } else {
            @Suppress("UNCHECKED_CAST")
            return (tail[index++ - trie.rootSize] as T)
        }
    }
    
    override fun previous(): T {
        checkForComodification()
        if (!hasPrevious()) throw NoSuchElementException()
        lastReturnedIndex = index - 1
        val trie = trie
        val tail = builder.tail
        
        if (trie == null) {
            index -= 1
            @Suppress("UNCHECKED_CAST")
            return (tail[index] as T)
        }
        
        return if (index > trie.rootSize) {
            index -= 1
            @Suppress("UNCHECKED_CAST")
            return (tail[index - trie.rootSize] as T)
        } else {
            index -= 1
            trie.previous()
        }
    }
    
    override fun remove() {
        checkForComodification()
        // remove and set need a prior next or previous. add and remove clear that, so a second
        // remove in a row throws IllegalStateException.
        if (lastReturnedIndex == -1) throw IllegalStateException()
        
        builder.removeAt(lastReturnedIndex)
        index = lastReturnedIndex
        size = builder.size
        expectedModCount = builder.currentModCount()
        lastReturnedIndex = -1
        updateRoot()
    }
    
    override fun set(element: T) {
        checkForComodification()
        if (lastReturnedIndex == -1) throw IllegalStateException()
        
        // set keeps lastReturnedIndex, so it may be called again without moving the iterator.
        builder[lastReturnedIndex] = element
        expectedModCount = builder.currentModCount()
        updateRoot()
    }
}
