package unnamed

abstract class MeasurePass(val owner: MeasureNode) {

    var ancestor: MeasureNode? = null
    var requestLayoutFlag = false
    var invalidateSelf = false
    var measureFlag = false
    var invalidateOwner = false
    var requestLayoutOwner = false

    var dirty = true
    /** Collected values per line. */
    val values = HashMap<LineKey, Int>()

    abstract fun computeOffset(node: NodeCoordinates, offset: Long): Long

    /**
     * requestLayoutFlag is left out, so it alone never makes this pass an ancestor candidate.
     */
    val hasPendingUpdates: Boolean
        get() = invalidateSelf || measureFlag || invalidateOwner || requestLayoutOwner

    public abstract fun getValue(node: NodeCoordinates, line: LineKey): Int

    public abstract fun getTrackedValues(node: NodeCoordinates): Map<LineKey, Int>

    fun hasAncestor(): Boolean {
        updateAncestor()
        return ancestor != null
    }

    /** Requests remeasure or relayout of the parent and the owner as flagged. */
    fun applyUpdates() {
        // Marked dirty before the parent check, so a root node is still recollected later.
        dirty = true
        val view = owner.parentNode() ?: return
        // A remeasure request takes precedence; the parent gets at most one of remeasure or
        // relayout.
        if (invalidateSelf) {
            view.requestRemeasure()
        } else if (measureFlag || requestLayoutFlag) {
            view.requestLayout()
        }
        if (invalidateOwner) {
            owner.requestRemeasure()
        }
        if (requestLayoutOwner) {
            owner.requestLayout()
        }
        // Recurses up the tree, so every ancestor up to the root is marked dirty and notified.
        view.measurePass().applyUpdates()
    }

    /**
     * Recollects the values from the owner's children.
     */
    fun collectValues() {
        values.clear()
        owner.forEachChild {
            if (it.isPlaced()) {
                // A dirty child is laid out first so its values are current before they are
                // copied.
                if (it.measurePass().dirty) {
                    it.layoutChildren()
                }
                for (entry in it.measurePass().values) {
                    applyValue(entry.key, entry.value, it.innerCoordinates())
                }

                // Walks the wrapper chain between the child and the owner; the outer!! calls
                // assume the chain reaches the owner's inner coordinates.
                var node = it.innerCoordinates().outer!!
                while (node != owner.innerCoordinates()) {
                    for (line in getTrackedValues(node).keys) {
                        applyValue(line, getValue(node, line), node)
                    }
                    node = node.outer!!
                }
            }
        }

        // The owner's own tracked values are added last and replace merged child values for the
        // same line.
        values.putAll(getTrackedValues(owner.innerCoordinates()))

        dirty = false
    }

    /**
     * Translates [value] from [node] up to the owner, restarting where a node tracks the same line,
     * and stores it merged with an earlier value.
     */
    @Suppress("UNCHECKED_CAST")
    private fun applyValue(line: LineKey, value: Int, node: NodeCoordinates) {
        var current = node
        val start = value.toFloat()
        // Packs the float bits into both halves of a Long, so x and y hold the same value; 2
        // becomes 0x4000000040000000.
        var position = (start.toRawBits().toLong() shl 32) or (start.toRawBits().toLong() and 0xffffffffL)
        while (true) {
            position = computeOffset(current, position)
            current = current.outer!!
            if (current == owner.innerCoordinates()) {
                break
            }
            // A node that tracks the same line supplies its own value, discarding what was
            // translated so far.
            if (getTrackedValues(current).containsKey(line)) {
                val restart = getValue(current, line).toFloat()
                position = (restart.toRawBits().toLong() shl 32) or (restart.toRawBits().toLong() and 0xffffffffL)
            }
        }

        // Horizontal lines read the low half, other lines the high half, then round to the nearest
        // Int.
        var aligned = Math.round(
            if (line is HorizontalLineKey) {
                Float.fromBits((position and 0xffffffffL).toInt())
            } else {
                Float.fromBits((position shr 32).toInt())
            }
        )

        if (values.containsKey(line)) {
            val previous = values.getValue(line)
            // Duplicate lines from several children are combined with the line's merger instead of
            // overwritten.
            aligned = (line.merger as (Int, Int) -> Int)(previous, aligned)
        }
        values[line] = aligned
    }

    /** Finds the nearest owner up the tree that has pending updates. */
    public fun updateAncestor() {
        val aligned: MeasureNode?
        if (hasPendingUpdates) {
            aligned = owner
        } else {
            val parent = owner.parentNode() ?: return
            val parentAncestor = parent.measurePass().ancestor
            if (parentAncestor != null && parentAncestor.measurePass().hasPendingUpdates) {
                aligned = parentAncestor
            } else {
                val current = ancestor
                // Keeps the current ancestor while it still has pending updates; otherwise it is
                // looked up again from its parent.
                if (current == null || current.measurePass().hasPendingUpdates) {
                    return
                }
                current.parentNode()?.measurePass()?.updateAncestor()
                aligned = current.parentNode()?.measurePass()?.ancestor
            }
        }
        ancestor = aligned
    }
}
