package unnamed

class ContainerNode {
    var children: ArrayList<Any>? = null

    /**
     * Depth-first search through nested containers, comparing with equals.
     */
    fun containsItem(item: NodeItem): Boolean {
        if (children != null) {
            var i: Int = 0
            val n: Int = children!!.size
            while (i < n) {
                val child: Any = children!![i]
                if (child == item) return true
                if (child is ContainerNode && child.containsItem(item)) return true
                i++
            }
        }
        return false
    }

    /**
     * Follows the last nested container at each level; a node without container children is its
     * own result.
     */
    fun getRoot(): ContainerNode {
        if (children != null) {
            var i: Int = children!!.size - 1
            while (i >= 0) {
                val child: Any = children!![i]
                if (child is ContainerNode) {
                    val parent: ContainerNode = child
                    return parent.getRoot()
                }
                i--
            }
        }
        return this
    }

    /**
     * Walks backwards so removeAt does not shift unvisited indices. Child containers that end up
     * empty are dropped. Returns false once this node is empty, and children becomes null.
     */
    fun removeItem(item: NodeItem): Boolean {
        if (children != null) {
            var i: Int = children!!.size - 1
            while (i >= 0) {
                val child: Any = children!![i]
                if (child is NodeItem) {
                    if (child == item) {
                        children!!.removeAt(i)
                    }
                } else if (child is ContainerNode) {
                    val node: ContainerNode = child
                    if (!node.removeItem(item)) {
                        children!!.removeAt(i)
                    }
                }
                i--
            }
            if (children!!.isEmpty()) {
                children = null
                return false
            }
        }
        return true
    }
}
