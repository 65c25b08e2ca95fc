package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * A focus requester. CANCEL and DEFAULT are sentinels that reject node visits.
 */
public final class FocusRequesterTarget {

    @NotNull
    public static final FocusRequesterTarget CANCEL = new FocusRequesterTarget();

    @NotNull
    public static final FocusRequesterTarget DEFAULT = new FocusRequesterTarget();

    @NotNull
    public static final FocusRequesterTarget FOCUS_UNSPECIFIED = new FocusRequesterTarget();

    @NotNull
    public final NodeVector<FocusRequesterNode> pendingNodes = new NodeVector<>(0, new FocusRequesterNode[16]);

    public static void invokeTestFocus(FocusRequesterTarget focusRequesterTarget) {
        focusRequesterTarget.getClass();
        // Visits the focus nodes once. The boolean result is discarded.
        focusRequesterTarget.visitFocusNodes(new FocusAction(1, 2));
    }

    /**
     * Calls function1 on the first focusable target under each attached requester node. Returns
     * true as soon as one accepts.
     */
    public final boolean visitFocusNodes(@NotNull Function1<? super FocusTargetNode, Boolean> function1) {
        // CANCEL and DEFAULT are compared by identity, so only these exact instances throw.
        if (this == CANCEL) {
            throw new IllegalStateException("\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n");
        }
        if (this == DEFAULT) {
            throw new IllegalStateException("\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n");
        }
        NodeVector<FocusRequesterNode> nodes = this.pendingNodes;
        int i = nodes.size;
        // An empty node list means no focusRequester modifier is attached, so this throws instead
        // of returning false.
        if (i == 0) {
            throw new IllegalStateException("\n   FocusRequester is not initialized. Here are some possible fixes:\n\n   1. Remember the FocusRequester: val focusRequester = remember { FocusRequester() }\n   2. Did you forget to add a Modifier.focusRequester() ?\n   3. Are you attempting to request focus during composition? Focus requests should be made in\n   response to some event. Eg Modifier.clickable { focusRequester.requestFocus() }\n");
        }
        Object[] content = nodes.content;
        boolean found = false;
        for (int i2 = 0; i2 < i; i2++) {
            EventListener node = (FocusRequesterNode) content[i2];
            if (!node.getNode().isAttached) {
                // Unattached nodes are reported but still searched.
                LayoutLogger.reportError("visitChildren called on an unattached node");
            }
            NodeVector stack = new NodeVector<>(0, new Modifier.Node[16]);
            Modifier.Node child = node.getNode().child;
            if (child == null) {
                NodeTraversal.addChildren(stack, node.getNode());
            } else {
                stack.add(child);
            }
            // Depth-first search for the first focus target that accepts the callback.
            loop0: while (true) {
                int i3 = stack.size;
                if (i3 == 0) {
                    break;
                }
                i3--;
                Modifier.Node current = (Modifier.Node) stack.removeAt(i3);
                // 1024 is the focus-target kind bit. Subtrees without it are skipped after their
                // children are pushed.
                if ((current.aggregateChildKindSet & 1024) == 0) {
                    NodeTraversal.addChildren(stack, current);
                    continue;
                }
                for (; current != null; current = current.child) {
                    if ((current.kindSet & 1024) != 0) {
                        NodeVector branches = null;
                        while (current != null) {
                            if (current instanceof FocusTargetNode) {
                                FocusTargetNode target = (FocusTargetNode) current;
                                // A target that cannot focus delegates the search to its own
                                // children in direction 7.
                                if (target.fetchFocusProperties().canFocus ? function1.invoke(target).booleanValue() : FlowLauncher.searchChildren(target, 7, function1)) {
                                    found = true;
                                    break loop0;
                                }
                            } else if (((current.kindSet & 1024) != 0) && (current instanceof DelegatingNode)) {
                                int i4 = 0;
                                for (Modifier.Node delegate = ((DelegatingNode) current).delegate; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 1024) != 0) {
                                        i4++;
                                        // A single matching delegate is followed in place. Two or
                                        // more go to the branches stack and are popped one by one.
                                        if (i4 == 1) {
                                            current = delegate;
                                        } else {
                                            if (branches == null) {
                                                branches = new NodeVector<>(0, new Modifier.Node[16]);
                                            }
                                            if (current != null) {
                                                branches.add(current);
                                                current = null;
                                            }
                                            branches.add(delegate);
                                        }
                                    }
                                }
                                if (i4 == 1) {
                                    continue;
                                }
                            }
                            current = NodeTraversal.pop(branches);
                        }
                        break;
                    }
                }
            }
        }
        // Returns false when every requester's search finds nothing.
        return found;
    }
}
