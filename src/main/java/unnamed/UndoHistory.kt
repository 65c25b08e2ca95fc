package unnamed

class UndoHistory(initialValue: Int = 0) {

    class HistoryNode(var previous: HistoryNode?, var entry: MappedResult)

    val maxChars = 100_000
    var head: HistoryNode? = null
    var cachedNode: HistoryNode? = null
    var totalChars = 0
    var lastChanged: Long? = null
    var dirty = false

    fun push(entry: MappedResult) {
        dirty = false

        var e = entry

        // An entry equal to the current head is ignored, though dirty has already been cleared.
        if (e == head?.entry) return

        if (e.content.text == head?.entry?.content?.text) {
            // Same text as the latest entry: replace it instead of adding a new node.
            head?.entry = e
            return
        }

        head = HistoryNode(head, e)
        // A new head makes any cached node stale.
        cachedNode = null

        totalChars += e.content.text.length

        if (totalChars <= maxChars) {
            return
        }

        /*
            Over the limit: drops the oldest entry.
         */
        var parent = head
        // Stops at the second-oldest node, so clearing its previous link drops only the oldest
        // entry. With a single node the loop never runs and nothing is dropped.
        while (parent!!.previous?.previous != null) {
            parent = parent.previous!!
        }

        totalChars -= parent.previous?.entry?.content?.text?.length ?: 0
        parent.previous = null
    }

}
