package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RendererLambda implements Function2 {
    public final ContextMenuComposable renderer;
    public final ContentSlot slot;
    public final Function1 onChanged;
    
    public RendererLambda(ContextMenuComposable renderer, ContentSlot slot,
            Function1 onChanged, int changedFlags) {
        super();
        
        this.renderer = renderer;
        this.slot = slot;
        this.onChanged = onChanged;
    }
    
    @Override
    public Object invoke(Object composerArg, Object flagsArg) {
        UiComposer composer = (UiComposer) composerArg;
        
        ((Integer) flagsArg).getClass();
        
        var changedFlags = ComposeUtils.interleaveBits(1);
        
        renderer.showContextMenu(slot, onChanged, composer, changedFlags);
        
        return Unit.INSTANCE;
    }
}
