package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Passes the value computed from a pointer change to the listener and consumes the change.
 */
public final class CompletionCallback extends LambdaBase implements Function1 {
    public final GestureListener listener;
    
    public CompletionCallback(GestureListener listener) {
        super(1);
        
        this.listener = listener;
    }
    
    @Override
    public Object invoke(Object arg) {
        var change = (PointerChange) arg;
        
        long duration = CodecUtils.getEffectiveDuration(change, false);
        
        listener.onDrag(duration);
        change.consume();
        
        return Unit.INSTANCE;
    }
}
