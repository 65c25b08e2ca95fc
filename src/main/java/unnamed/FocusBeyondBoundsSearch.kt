package unnamed

import androidx.compose.ui.Modifier

public object FocusBeyondBoundsSearch {
    @JvmStatic
    fun <T> visitBeyondBounds(
        focusTarget: FocusTarget,
        direction: Int,
        block: (BeyondBoundsLayoutProvider.Scope) -> T
    ): T? {
        // Only an attached node has a tree to walk. Otherwise this throws.
        if (!focusTarget.node.isAttached) {
            throwIllegalState("visitAncestors called on an unattached node")
        }
        var node: Modifier.Node? = focusTarget.node.parent
        var layoutNode: LayoutTreeNode? = requireLayoutTreeNode(focusTarget)
        var ancestor: FocusTarget? = null

        // Walk up the tree to the nearest ancestor focus target node (0x400 marks focus targets).
        search@ while (layoutNode != null) {
            // Skips a layout node whose chain holds no focus-target kind at all.
            if ((layoutNode.nodes.head.aggregateChildKindSet and 0x400) != 0) {
                while (node != null) {
                    if ((node.kindSet and 0x400) != 0) {
                        var current: Modifier.Node? = node
                        var stack: ObjectVector<Modifier.Node>? = null
                        while (current != null) {
                            if (current is FocusTarget) {
                                ancestor = current
                                break@search
                            }
                            // A delegating node may hide focus targets among its delegates. A
                            // single match is followed directly, and several matches are pushed on
                            // the stack to visit in turn.
                            if ((current.kindSet and 0x400) != 0 && current is DelegatingModifierNode) {
                                var delegate: Modifier.Node? = current.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x400) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = ObjectVector(0, arrayOfNulls<Modifier.Node>(16))
                                            }
                                            if (current != null) {
                                                stack.add(current)
                                                current = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                // With exactly one match, the walk continues with that delegate
                                // without popping the stack.
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = popOrNull(stack)
                        }
                    }
                    node = node.parent
                }
            }
            layoutNode = layoutNode.parent
            // After moving to the parent layout node, the walk restarts from the tail of its
            // chain.
            node = layoutNode?.nodes?.tail
        }

        val found = ancestor
        if (found != null) {
            // When the nearest ancestor focus target reads the same provider, this returns null
            // without laying out.
            if (found.read(BeyondBoundsLayoutLocal) == focusTarget.read(BeyondBoundsLayoutLocal)) {
                return null
            }
        }

        val parent = focusTarget.read(BeyondBoundsLayoutLocal)

        if (parent != null) {
            // Directions 1 and 2 are swapped before the call, 3 to 6 pass through unchanged, and
            // any other value throws.
            val layoutDirection = when (direction) {
                5 -> 5
                6 -> 6
                3 -> 3
                4 -> 4
                1 -> 2
                2 -> 1
                else -> throw IllegalStateException("Unsupported direction for beyond bounds layout")
            }

            return parent.layout(layoutDirection, block)
        }

        // Without a provider there is no beyond-bounds layout, so this returns null.
        return null
    }
}
