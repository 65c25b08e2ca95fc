package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NodeDetachAction extends FunctionAdapter implements Function0 {
    public NodeDetachAction(int i, Object tracker, Class aClass, String str, String str2, int i2) {
        super(i, tracker, aClass, str, str2, i2);
    }

    @Override
    public final Object invoke() {
        DetachState state = (DetachState) this.receiver;
        FocusTargetNode currentFocusedNode = (FocusTargetNode) state.nodeRef.get();
        ObjectSet<FocusTargetNode> objectSet = state.removedNodes;
        ObjectSet unfocusedNodes = state.handlers;
        // With no focused node, every handler left in the set is made inactive.
        if (currentFocusedNode == null) {
            // walks the set's hash table and marks every remaining handler inactive
            Object[] elements = unfocusedNodes.elements;
            long[] metadata = unfocusedNodes.metadata;
            // Metadata is read in groups of 8 slots, one byte each; with fewer than two words
            // there is nothing to scan.
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long slots = metadata[group];
                    // A group is skipped when every byte in it is empty or deleted.
                    if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                        // Every group scans 8 slots except the last, which scans 7. With lastGroup
                        // 2, groups 0 and 1 scan 8 and group 2 scans 7.
                        int slotCount = 8 - (~(group - lastGroup) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            // A byte below 0x80 marks a full slot; empty and deleted markers have
                            // the high bit set.
                            if ((slots & 0xffL) < 128L) {
                                ((FocusEventModifierNode) elements[(group << 3) + slot]).onFocusChanged(FocusState.Inactive);
                            }
                            slots >>= 8;
                        }
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    group++;
                }
            }
        } else if (currentFocusedNode.isAttached) {
            // A node recorded as removed has its focus revalidated before its state is read.
            if (objectSet.contains(currentFocusedNode)) {
                currentFocusedNode.invalidateFocus();
            }
            FocusState focusState = currentFocusedNode.fetchFocusState();
            // An unattached node only logs a warning; the walk still continues.
            if (!currentFocusedNode.node.isAttached) {
                InlineClassHelper.warn("visitAncestors called on an unattached node");
            }
            androidx.compose.ui.Modifier.Node wrapper = currentFocusedNode.node;
            ComposeOwner obj2 = DelegateNodeUtils.findParent(currentFocusedNode);
            int unfocusedParents = 0;
            while (obj2 != null) {
                // Only ancestors whose chain holds a node of the kinds in mask 5120 are walked
                // node by node.
                if ((obj2.nodeChain.head.aggregateChildKindSet & 5120) != 0) {
                    for (; wrapper != null; wrapper = wrapper.parent) {
                        int kindSet = wrapper.kindSet;
                        if ((kindSet & 5120) != 0) {
                            // Nodes with kind bit 1024 raise the count: a handler gets the focused
                            // state while the count is at most 1, and ActiveParent above it.
                            if ((kindSet & 1024) != 0) {
                                unfocusedParents++;
                            }
                            if (wrapper instanceof FocusEventModifierNode && unfocusedNodes.contains(wrapper)) {
                                if (unfocusedParents <= 1) {
                                    ((FocusEventModifierNode) wrapper).onFocusChanged(focusState);
                                } else {
                                    ((FocusEventModifierNode) wrapper).onFocusChanged(FocusState.ActiveParent);
                                }
                                // Each handler is updated at most once, because it leaves the set
                                // once reached.
                                unfocusedNodes.removeElement(wrapper);
                            }
                        }
                    }
                }
                // Moving up restarts the walk from the parent chain's tail; a parent without a
                // chain ends that walk.
                obj2 = obj2.getParent();
                if (obj2 != null) {
                    NodeChain chain = obj2.nodeChain;
                    if (chain != null) {
                        wrapper = chain.tail;
                        continue;
                    }
                }
                wrapper = null;
            }
            // handlers not reached above become inactive
            Object[] elements = unfocusedNodes.elements;
            long[] metadata = unfocusedNodes.metadata;
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long slots = metadata[group];
                    if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                        int slotCount = 8 - (~(group - lastGroup) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            if ((slots & 0xffL) < 128L) {
                                ((FocusEventModifierNode) elements[(group << 3) + slot]).onFocusChanged(FocusState.Inactive);
                            }
                            slots >>= 8;
                        }
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    group++;
                }
            }
        }
        // Cleanup runs on every path: onDetach first, then both sets are cleared and pending is
        // reset.
        state.onDetach.invoke();
        objectSet.clear();
        unfocusedNodes.clear();
        state.pending = false;
        return Unit.INSTANCE;
    }
}
