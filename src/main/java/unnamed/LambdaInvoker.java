package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One lambda class whose kind picks the behaviour; target and argument are cast to the types each
 * case expects.
 */
public final class LambdaInvoker extends LambdaBase implements Function0 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public LambdaInvoker(int kind, Object target, Object argument) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        Object argument = this.argument;
        switch (kind) {
            case 0:
                ShapeNode node = (ShapeNode) target;
                Shape shape = node.shape;
                DrawScope drawScope = (DrawScope) argument;
                // Rebuilds the outline from the current draw size and layout direction and stores
                // it as pending.
                node.pendingOutline = shape.createOutline(drawScope.drawContext.getSize(), drawScope.getLayoutDirection(), drawScope);

                return Unit.INSTANCE;
            case 1:
                LocalKey key = NullFunctionHolder.NULL_FUNCTION;
                Object value = Locals.currentValueOf((ValueNode) argument, key);

                ObjectRef objectRef = (ObjectRef) target;
                objectRef.element = value;

                return Unit.INSTANCE;
            case 2:
                PendingTask task = (PendingTask) target;

                // Launches only while the task is still pending; the return value tells the caller
                // whether a launch happened.
                if (task.isPending()) {
                    PendingTaskBlock block = new PendingTaskBlock(task, null);
                    Launcher.launch((CoroutineScope) argument, null, null, block, 3);

                    return true;
                }

                return false;
            // Any kind other than 0 to 2 clears the selection, then closes the menu.
            default:
                SelectionController controller = (SelectionController) argument;

                controller.clear();
                ContextMenuStates.close((ContextMenuState) target);

                return Unit.INSTANCE;
        }
    }
}
