package unnamed;

import android.view.DragEvent;
import android.view.View;

import androidx.compose.ui.draganddrop.AndroidDragAndDropManager$modifier$1;
import androidx.compose.ui.platform.AndroidComposeView$g;

import org.jetbrains.annotations.NotNull;

/**
 * This class is responsible for listening to system drag events and publishing them to the
 * composition.
 */
public final class AndroidDragListener implements View.OnDragListener, DragTargetRegistry {
    /**
     * Root of the drag-and-drop node tree; every system drag event is passed to it.
     */
    @NotNull
    public final DragNode rootNode = new DragNode(null, 3);
    /**
     * Targets added through addTarget; cleared when a drag ends.
     */
    @NotNull
    public final CompactSet<DragTargetNode> targets = new CompactSet<>(0);
    @NotNull
    public final AndroidDragAndDropManager$modifier$1 modifierNode = new AndroidDragAndDropManager$modifier$1(this);

    public AndroidDragListener(@NotNull AndroidComposeView$g dragCallback) {
    }

    @Override
    public final void addTarget(@NotNull DragNode node) {
        this.targets.add(node);
    }

    @Override
    public final boolean containsTarget(@NotNull DragNode node) {
        return this.targets.contains(node);
    }

    @Override
    public final boolean onDrag(@NotNull View view, @NotNull DragEvent dragEvent) {
        DropEvent dropEvent = new DropEvent(dragEvent);
        int action = dragEvent.getAction();
        CompactSet<DragTargetNode> targetSet = this.targets;
        DragNode root = this.rootNode;
        // Actions: 1 started, 2 location, 3 drop, 4 ended, 5 entered, 6 exited
        switch (action) {
            // Visit the root first and descend only if it asks to continue; any visited node can
            // set accepted.
            case 1:
                root.getClass();
                BooleanHolder accepted = new BooleanHolder();
                TraversalLambda visitor = new TraversalLambda(dropEvent, root, accepted, 4);
                if (visitor.invoke(root) == TraversalAction.ContinueTraversal) {
                    NodeTraversals.traverseDescendants(root, visitor);
                }
                boolean result = accepted.value;
                // Every registered target is told the drag started; the result says whether any
                // node accepted it.
                IndexIterator iterator = targetSet.new ElementIterator();
                while (iterator.hasNext()) {
                    ((DragTargetNode) iterator.next()).onStarted(dropEvent);
                }
                return result;
            case 2:
                root.onMoved(dropEvent);
                return false;
            case 3:
                return root.onDrop(dropEvent);
            case 4:
                root.onEnded(dropEvent);
                // Cleared only after onEnded, so targets still see the end event and the next drag
                // starts empty.
                targetSet.clear();
                return false;
            case 5:
                root.onEntered(dropEvent);
                return false;
            case 6:
                root.onExited(dropEvent);
                return false;
            // Unknown actions are not consumed.
            default:
                return false;
        }
    }
}
