package unnamed

/**
 * Head and child map are computed lazily and once each, on first access.
 */
class SnapshotTree(
    headNode: TreeNode?,
    childTreeSnapshots: () -> Map<NodeKey, SnapshotTree>
) {
    val head: ValueHolder<TreeNode?> = LazyFactory.create(
        LazyInitMode.NONE,
        NonEmptyHeadProvider(headNode)
    )
    val childSnapshots: ValueHolder<Map<NodeKey, SnapshotTree>> = LazyFactory.create(
        LazyInitMode.NONE,
        childTreeSnapshots
    )

    fun serialize(): Bytes {
        // Layout: head bytes, entry count, then alternating key and child bytes per entry.
        val builder = ResultBuilder()

        val root = head.getValue()
        // A missing head still writes empty bytes, so the head slot always comes first.
        val rootBytes = root?.serialize() ?: Bytes.EMPTY
        FlowLauncher.append(builder, rootBytes)

        val map = childSnapshots.getValue()
        // Children without key bytes or with an empty serialized tree are skipped
        val entries = map.entries
            .map { (key, value) ->
                val pathBytes = key.node.serialize() ?: return@map null
                // Each key is its node bytes followed by its name bytes, packed into a single byte
                // block.
                val keyBuilder = ResultBuilder()
                FlowLauncher.append(keyBuilder, pathBytes)
                FlowLauncher.append(
                    keyBuilder,
                    Bytes.fromString(key.name)
                )
                val childBytes = value.serialize()
                // An empty child is skipped after its key was built, so that key never reaches the
                // output.
                if (childBytes.size() == 0) return@map null
                Pair(keyBuilder.toBytes(keyBuilder.count), childBytes)
            }
            .filterNotNull()
        // The count is written after filtering and matches the number of pairs that follow.
        builder.writeSize(entries.size)

        for ((p, value) in entries) {
            FlowLauncher.append(builder, p)
            FlowLauncher.append(builder, value)
        }
        return builder.toBytes(builder.count)
    }

    /**
     * Forces both lazy values on each side, so comparing can trigger snapshot building.
     */
    override fun equals(that: Any?): Boolean {
        if (that === this) return true
        return that is SnapshotTree
                && that.head.getValue() == this.head.getValue()
                && that.childSnapshots.getValue() == this.childSnapshots.getValue()
    }

    override fun hashCode(): Int {
        // Kept consistent with equals: it uses the same two values, so equal trees give equal
        // hashes.
        return childSnapshots.getValue().hashCode() +
                31 * (head.getValue()?.hashCode() ?: 0)
    }
}
