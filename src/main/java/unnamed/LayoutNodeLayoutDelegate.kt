package unnamed

/**
 * Holds the pending measure/layout flags of one node. It also keeps counts that roll pending work
 * up toward the root.
 */
class LayoutNodeLayoutDelegate(layoutNode: LayoutNode) {
    val layoutNode: LayoutNode

    init {
        this.layoutNode = layoutNode
    }

    var isPlaced = false

    var isPlacedByParent = false

    var needsRemeasure = false

    var needsRelayout = false

    var needsLookaheadRelayout = false

    var lookaheadDepth = 0

    var lookaheadLayoutDepth = 0

    /**
     * Number of pending measure or layout requests of this node and of children
     * that have such requests themselves.
     */
    private var measurePendingCount = 0

    /**
     * Number of pending lookahead measure or layout requests of this node and of
     * children that have such requests themselves.
     */
    var lookaheadMeasurePendingCount = 0
        /**
         * Only changeLookaheadMeasurePendingCount writes this, so the parent stays in step.
         */
        private set

    var lookaheadState: LayoutNodeLookaheadState? = null

    var layoutState: LayoutNode.LayoutState = LayoutNode.LayoutState.Idle

    val measurePassDelegate: MeasurePassDelegate = MeasurePassDelegate(this)

    val outerCoordinator: NodeCoordinator
        get() = layoutNode.nodes.outerCoordinator

    /**
     * Refreshes the cached alignment lines of the measure and lookahead passes when an
     * update is pending, and asks the parent to measure or lay out again.
     */
    fun updateAlignmentLines() {
        val measurePassDelegate = measurePassDelegate
        // Nothing is refreshed unless a cached value or current alignment lines exist.
        if (measurePassDelegate.alignmentValue != null || measurePassDelegate.layoutDelegate.outerCoordinator.alignmentLines != null) {
            if (measurePassDelegate.needsAlignmentUpdate) {
                measurePassDelegate.needsAlignmentUpdate = false
                measurePassDelegate.alignmentValue = measurePassDelegate.layoutDelegate.outerCoordinator.alignmentLines
                val parent = layoutNode.parent
                if (parent != null) {
                    // The parent is remeasured because the new alignment lines of this node can
                    // change its measurement.
                    LayoutNode.requestRemeasure(parent, false, 7)
                }
            }
        }
        lookaheadState?.let { lookaheadState ->
            if (lookaheadState.alignmentLines == null &&
                lookaheadState.layoutDelegate
                    .outerCoordinator.lookaheadCoordinator()!!
                    .alignmentLinesOwner.alignmentLines == null
            ) {
                // Neither cached nor current lookahead lines exist, so there is nothing to
                // refresh.
                return
            }
            if (lookaheadState.alignmentPending) {
                lookaheadState.alignmentPending = false
                lookaheadState.alignmentLines =
                    lookaheadState.layoutDelegate
                        .outerCoordinator
                        .lookaheadCoordinator()!!
                        .alignmentLinesOwner
                        .alignmentLines
                // A pending root asks its parent to remeasure; any other node only asks for a
                // relayout.
                if (Utils2.isPendingRoot(layoutNode)) {
                    layoutNode.parent?.let { LayoutNode.requestRemeasure(it, false, 7) }
                } else {
                    layoutNode.parent?.let { LayoutNode.requestRelayout(it, false, 7) }
                }
            }
        }
    }

    /**
     * Sets [measurePendingCount]. When it switches between zero and non-zero, the
     * count of the parent [LayoutNodeLayoutDelegate] is raised or lowered by one.
     */
    fun changeMeasurePendingCount(count: Int) {
        // The parent is told only when this count crosses zero. The parent therefore counts each
        // child with pending work once, not each request. For example, a child going from 0 to 1
        // raises the parent by 1, while going from 1 to 2 leaves it unchanged. The recursion stops
        // at the first ancestor whose zero state does not flip.
        val oldMeasurePending = measurePendingCount == 0
        measurePendingCount = count
        val newMeasurePending = measurePendingCount == 0
        if (oldMeasurePending != newMeasurePending) {
            val parentDelegate: LayoutNodeLayoutDelegate? = layoutNode.parent?.layoutDelegate
            if (parentDelegate != null) {
                // if the count is becoming zero, we tell the parent its pending
                // measure/layout count is decreased. otherwise we tell the parent
                // its pending measure/layout count is increased.
                if (newMeasurePending) {
                    parentDelegate.changeMeasurePendingCount(
                        parentDelegate.measurePendingCount - 1
                    )
                } else {
                    parentDelegate.changeMeasurePendingCount(
                        parentDelegate.measurePendingCount + 1
                    )
                }
            }
        }
    }

    /**
     * This follows the same zero-crossing rule as changeMeasurePendingCount, applied to lookahead
     * counts.
     */
    fun changeLookaheadMeasurePendingCount(count: Int) {
        val oldLookaheadMeasurePending = this.lookaheadMeasurePendingCount == 0
        lookaheadMeasurePendingCount = count
        val newLookaheadMeasurePending = this.lookaheadMeasurePendingCount == 0
        if (oldLookaheadMeasurePending != newLookaheadMeasurePending) {
            layoutNode.parent?.layoutDelegate?.apply {
                if (newLookaheadMeasurePending) {
                    changeLookaheadMeasurePendingCount(lookaheadMeasurePendingCount - 1)
                } else {
                    changeLookaheadMeasurePendingCount(lookaheadMeasurePendingCount + 1)
                }
            }
        }
    }

    var layoutPending: Boolean = false
        set(layoutPending) {
            // if the stored value is the same --> dont invalidate.
            if (field == layoutPending) {
                // Setting the same value again must not change the count, or it would be counted
                // twice.
                return
            }
            field = layoutPending
            // A node adds one to its count while either flag is set. For example, setting
            // layoutPending while measurePending is already true leaves the count unchanged.
            if(layoutPending && !this.measurePending) {
                changeMeasurePendingCount(this.measurePendingCount + 1)
            } else {
                if (!layoutPending && !this.measurePending) {
                    changeMeasurePendingCount(this.measurePendingCount - 1)

                }
            }
        }
    var measurePending: Boolean = false
        set(measurePending) {
            if (field == measurePending) {
                return
            }
            field = measurePending
            // This mirrors the layoutPending setter, so the two flags together add at most one.
            if(measurePending && !this.layoutPending) {
                changeMeasurePendingCount(this.measurePendingCount + 1)
            } else {
                if (!measurePending && !this.layoutPending) {
                    changeMeasurePendingCount(this.measurePendingCount - 1)

                }
            }
        }
    var lookaheadLayoutPending: Boolean = false
        set(lookaheadLayoutPending) {
            if (field == lookaheadLayoutPending) {
                return
            }
            field = lookaheadLayoutPending
            // The lookahead flags add at most one together, as with the measure flags.
            if(lookaheadLayoutPending && !this.lookaheadMeasurePending) {
                changeLookaheadMeasurePendingCount(this.lookaheadMeasurePendingCount + 1)
            } else {
                if (!lookaheadLayoutPending && !this.lookaheadMeasurePending) {
                    changeLookaheadMeasurePendingCount(this.lookaheadMeasurePendingCount - 1)

                }
            }
        }
    var lookaheadMeasurePending: Boolean = false
        set(lookaheadMeasurePending) {
            if (field == lookaheadMeasurePending) {
                return
            }
            field = lookaheadMeasurePending
            if(lookaheadMeasurePending && !this.lookaheadLayoutPending) {
                changeLookaheadMeasurePendingCount(this.lookaheadMeasurePendingCount + 1)
            } else {
                if (!lookaheadMeasurePending && !this.lookaheadLayoutPending) {
                    changeLookaheadMeasurePendingCount(this.lookaheadMeasurePendingCount - 1)

                }
            }
        }

    /**
     * Flags are set only while this node is laying out. Inside a measure block it needs a
     * remeasure; otherwise it needs a relayout.
     */
    fun markDependentsDirty() {
            val layoutState = layoutNode.layoutDelegate.layoutState
            if (layoutState == LayoutNode.LayoutState.LayingOut || layoutState == LayoutNode.LayoutState.LookaheadLayingOut) {
                if (measurePassDelegate.inMeasureBlock) {
                    this.measurePending = true
                } else {
                    this.layoutPending = true
                }
            }
            if (layoutState == LayoutNode.LayoutState.LookaheadLayingOut) {
                val lookaheadState = lookaheadState
                // A lookahead-placed node needs a lookahead remeasure; otherwise it needs only a
                // lookahead relayout.
                if (lookaheadState != null && lookaheadState.isPlacedLookahead) {
                    this.lookaheadMeasurePending = true;
                } else {
                    this.lookaheadLayoutPending = true;
                }
            }

    }
}
