package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DraggableNode extends DelegatingNode {
    @NotNull
    public Measurer dragConfig;
    @NotNull
    public DragSource dragScope;
    public float dragRange;
    @NotNull
    public final Stoppable dragNode;
    public BorderCache dragState;

    public DraggableNode(
            float dragRange,
            @NotNull DragSource dragScope,
            @NotNull Measurer dragConfig
    ) {
        this.dragRange = dragRange;
        this.dragScope = dragScope;
        this.dragConfig = dragConfig;

        // The gesture handler gets this node, and the draw node built from it is registered as a
        // delegate and also kept in dragNode.
        final var scroll = new DragGestureHandler(this);
        final var node = new DrawModifierNode(new DensityScopeImpl(), scroll);
        delegate(node);
        this.dragNode = node;
    }
}
