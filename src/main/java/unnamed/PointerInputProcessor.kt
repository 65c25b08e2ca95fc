package unnamed

/**
 * Tracks the modifier nodes hit by pointer changes, grouped by event time, and dispatches
 * pointer events, cleanups and cancellations to them.
 *
 * [owner] is passed to the hit test of every processed event.
 */
class PointerInputProcessor(
    @JvmField val owner: LayoutCoordinates
) {
    /**
     * Root of the hit path. Its targets are the top-level cells, and each cell holds the cells hit
     * after it.
     */
    @JvmField
    val rootNode = HitPathTracker()
    /**
     * Rebuilt on every processPointerChanges call. It maps an event time to the cells hit at that
     * time.
     */
    @JvmField
    val hitsByTime: LongObjectMap<ObjectList<HitTargetNode>> = LongObjectMap(10)

    fun processPointerChanges(
        uptimeMillis: Long,
        changes: List<androidx.compose.ui.d.c>,
        merging: Boolean
    ) {
        hitsByTime.clear()

        var currentNodes: HitPathTracker = rootNode
        // Once a change finds no existing cell, later changes sit under a new cell that has no
        // children, so the search is skipped.
        var doExistingCellSearch = true

        for (index in 0 until changes.size) {
            val change = changes[index]
            // Changes whose n is false are skipped and do not move the path deeper.
            if (change.n) {
                // Lets the change later remove its own cells from the tree.
                change.m = { removeHitTarget(change) }

                var targetNode: HitTargetNode? = null

                if (doExistingCellSearch) {
                    // Find the hit target cell for this pointer change among the current children.
                    val targets = currentNodes.targets
                    for (i in 0 until targets.size) {
                        val candidate = targets.content[i] as HitTargetNode
                        if (candidate.modifier == change) {
                            targetNode = candidate
                            break
                        }
                    }

                    if (targetNode != null) {
                        targetNode.isHit = true
                        targetNode.hitTimes.add(uptimeMillis)

                        var hitsForTime = hitsByTime.get(uptimeMillis)
                        if (hitsForTime == null) {
                            hitsForTime = ObjectList<HitTargetNode>(null)
                            hitsByTime.set(uptimeMillis, hitsForTime)
                        }
                        hitsForTime.add(targetNode)
                    } else {
                        doExistingCellSearch = false
                    }
                }

                if (targetNode == null) {
                    // We were unable to find an existing cell, so make a new one.
                    targetNode = HitTargetNode(change)

                    targetNode.hitTimes.add(uptimeMillis)

                    var hitsForTime = hitsByTime.get(uptimeMillis)
                    if (hitsForTime == null) {
                        hitsForTime = ObjectList<HitTargetNode>(null)
                        hitsByTime.set(uptimeMillis, hitsForTime)
                    }
                    hitsForTime.add(targetNode)

                    currentNodes.targets.add(targetNode)
                }

                // The next change is matched among this cell's children, so the changes form one
                // nested path.
                currentNodes = targetNode
            }
        }

        if (merging) {
            // Walk the occupied slots of the map, eight metadata bytes per group.
            val keys = hitsByTime.keys
            val values = hitsByTime.values
            val metadata = hitsByTime.metadata
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var i = 0
                while (true) {
                    var slot = metadata[i]
                    if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                        // Count is 8 for every group but the last, which gives 7: when i ==
                        // lastIndex, 0.inv() ushr 31 = 1.
                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                            // A slot byte below 128 marks a full slot. Only full slots hold a time
                            // and its cells.
                            if ((slot and 0xffL) < 128L) {
                                val entry = (i shl 3) + j
                                val time = keys[entry]
                                @Suppress("UNCHECKED_CAST")
                                val hitsForTime = values[entry] as ObjectList<HitTargetNode>
                                val targets = rootNode.targets
                                // Every top-level cell receives each time's hits.
                                for (k in 0 until targets.size) {
                                    (targets.content[k] as HitTargetNode).dispatchHits(time, hitsForTime)
                                }
                            }
                            slot = slot shr 8
                        }
                        // Only the last group is short, so reaching it ends the walk.
                        if (count != 8) {
                            return
                        }
                    }
                    if (i == lastIndex) {
                        return
                    }
                    i++
                }
            }
        }
    }

    /**
     * Hit-tests [event] and dispatches it to the tracked targets.
     *
     * @return True if any target processed the [event] or its cleanup, other wise, false.
     */
    fun processEvent(event: PointerEvent, isInMainPass: Boolean): Boolean {
        if (!rootNode.hitTest(event.changes, owner, event, isInMainPass)) {
            return false
        }

        // While this is set, removals and flushes are queued so the lists being iterated stay
        // unchanged.
        isDispatching = true

        val targets = rootNode.targets

        var x = false

        for (i in 0 until targets.size) {
            // The target call comes first so every target runs. Short-circuiting would skip the
            // rest once one target handles the event.
            x = (targets.content[i] as HitTargetNode).processEvent(event, isInMainPass) || x
        }

        var y = false

        for (i in 0 until targets.size) {
            y = (targets.content[i] as HitTargetNode).dispatchCleanup(event) || y
        }

        rootNode.cleanUp(event)

        val handled = x || y

        isDispatching = false

        // Queued work runs after dispatch: removals first, then the flush, then the cleanup, which
        // clears every target.
        if (hasPendingRemovals) {
            hasPendingRemovals = false
            val count = pendingRemovals.size
            for (i in 0 until count) {
                removeHitTarget(pendingRemovals.get(i))
            }
            pendingRemovals.clear()
        }

        if (hasPendingFlush) {
            hasPendingFlush = false
            flushPending()
        }

        if (hasPendingCleanup) {
            hasPendingCleanup = false
            rootNode.targets.clear()
        }

        return handled
    }

    fun flushPending() {
        // During dispatch, cancellation is postponed to the end of processEvent.
        if (isDispatching) {
            hasPendingFlush = true
            return
        }

        val targets = rootNode.targets
        for (i in 0 until targets.size) {
            (targets.content[i] as HitTargetNode).cancel()
        }

        // With a cleanup pending, the targets are kept for processEvent to clear.
        if (hasPendingCleanup) {
            hasPendingCleanup = true
            return
        }

        rootNode.targets.clear()
    }

    @JvmField
    var isDispatching: Boolean = false
    @JvmField
    var hasPendingFlush: Boolean = false
    @JvmField
    var hasPendingCleanup: Boolean = false

    @JvmField
    var hasPendingRemovals = false
    @JvmField
    val pendingRemovals: ObjectList<androidx.compose.ui.d.c> = ObjectList(null)

    /**
     * Removes and cancels every cell whose modifier is [modifier], at any depth. Children of a
     * removed cell are not visited.
     */
    fun removeHitTarget(modifier: androidx.compose.ui.d.c) {
        if (isDispatching) {
            hasPendingRemovals = true
            pendingRemovals.add(modifier)
            return
        }

        // Reuses the root's stack as scratch space for a depth-first walk.
        val stack = rootNode.stack

        stack.clear()
        stack.add(rootNode)

        while (stack.size != 0) {
            val node = stack.removeAt(stack.size - 1) as HitPathTracker

            var i = 0

            while (i < node.targets.size) {
                val child = node.targets.content[i] as HitTargetNode

                if (child.modifier == modifier) {
                    // i stays put because the removal shifts the next child into this index.
                    node.targets.remove(child)
                    child.cancel()
                } else {
                    stack.add(child)
                    i++
                }
            }
        }
    }
}
