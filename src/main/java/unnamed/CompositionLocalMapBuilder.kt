package unnamed

class CompositionLocalMapBuilder(@JvmField val scope: GroupTable) {
    operator fun invoke(listener: ExtractionListener, values: ElementList): EntryMap {
        var current = values
        val size = values.size

        // keep only the entries whose anchors belong to this table
        for (i in 0..size - 1) {
            val entry = values.content[i] as ProvidedValueEntry<*>
            if (!scope.ownsAnchor(entry.anchor)) {
                current = ScatterBuilder<Any?>().also { set ->
                    for (j in 0..values.size - 1) {
                        val element = values.content[j] as ProvidedValueEntry<*>
                        if (scope.ownsAnchor(element.anchor)) set.add(element)
                    }
                }
                break
            }
        }

        // sort the entries by their key only when they are not already in order
        val sortKey = SortKeyFunction(this, 4)
        if (current.size > 1) {
            var prevKey = sortKey.invoke(current.get(0)) as Comparable<Any?>?
            val set = current
            for (i in 1..set.size - 1) {
                val nextKey = sortKey.invoke(set.get(i)) as Comparable<Any?>?
                if (prevKey!!.compareTo(nextKey as Any?) > 0) {
                    current = ScatterBuilder<Any?>(set.size).also { sorted ->
                        for (j in 0..set.size - 1) {
                            sorted.add(set.content[j])
                        }
                        val node = sorted.view ?: ScatterBuilder.Node(sorted).also { sorted.view = it }

                        if (node.list.size > 1) {
                            CollectionSorts.sortWith(node, SelectorComparator(0, sortKey))
                        }
                    }
                    break
                }
                prevKey = nextKey
            }
        }

        // An empty result returns the shared empty map without opening a reader.
        if (current.isEmpty()) {
            return EmptyScatterMap.instance as EntryMap
        }

        val map = EmptyScatterMap.create()

        // Entries are sorted before this point so the reader can walk the table forward, leaving
        // finished groups and entering ones that contain the next parent.
        val g = scope.openReader()
        try {

            val a2 = current.content
            val size2 = current.size
            for (i in 0..size2 - 1) {
                val ple = a2[i] as ProvidedValueEntry<*>
                val index = g.anchorIndex(ple.anchor)
                val parent = g.parentOf(g.groups, index)
                skipGroups(g, parent)
                skipGroups(g, parent)
                // walk down until the reader stands on the parent group of the entry
                while (true) {
                    val t = g.currentGroup
                    if (t == parent || t == g.currentEnd) {
                        break
                    }

                    // A group whose range covers the parent is entered; any other group is skipped
                    // whole.
                    if (parent < g.groupSize(t) + t) {
                        g.startGroup() // enter
                    } else {
                        g.skipGroup() // skip
                    }
                }

                // Reaching the end of the current group without finding the parent means the table
                // is not laid out as expected.
                if (g.currentGroup != parent) {
                    ComposerUtils.reportRuntimeError("Unexpected slot table structure")
                }

                g.startGroup() // enter parent
                // Moves from the first child of the parent to the entry's own group index.
                g.advanceBy(index - g.currentGroup) // move to index
                val newValue = ComposerUtils.extractState(ple.content, ple, g, listener)
                map.put(ple, newValue)
            }

            // MAX_VALUE makes skipGroups close every open group before the reader is closed.
            skipGroups(g, Integer.MAX_VALUE) // leave every parent group
        } catch (th: Throwable) {
            // On failure the reader is closed with false, then the error is rethrown.
            g.close(false)
            throw th
        }
        g.close(true)
        return map
    }

    companion object {
        fun skipGroups(g: GroupReader, t: Int) {
            // Leaves groups while one is open and the current group ends at or before t.
            while (g.parent >= 0 && g.currentEnd <= t) {
                g.skipToGroupEnd()
                g.endGroup()
            }
        }
    }
}
