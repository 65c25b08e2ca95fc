package unnamed;

import kotlin.jvm.functions.Function1;

public final class SubscriptionRegistrar extends LambdaBase implements Function1 {
    public final SelectionState2<Object> selectionState;
    public final SelectionState2<Object>.SelectionNode<Object, Object> selectionNode;

    public SubscriptionRegistrar(SelectionState2<Object> selectionState, SelectionState2<Object>.SelectionNode<Object, Object> selectionNode) {
        // Arity 1, matching the single argument taken by Function1 invoke.
        super(1);
        this.selectionState = selectionState;
        this.selectionNode = selectionNode;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue deferrableTask = (UnitValue) obj;
        SelectionState2<Object> selectionState = this.selectionState;
        // The node is registered on the state first. The returned handle is tied to that same
        // state and node, and each call adds the node again.
        selectionState.nodes.add(this.selectionNode);
        return new SubscriptionHandle(selectionState, this.selectionNode);
    }
}
