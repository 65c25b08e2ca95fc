package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentRendererLambda extends LambdaBase implements Function2 {
    public final ContextMenuState owner;
    public final Function0<Unit> onDismiss;
    public final LambdaBase content;
    public final androidx.compose.ui.d.a modifier;
    public final boolean enabled;
    public final Function0<Unit> onClick;
    public final MenuShape shape;
    public final int changedFlags;
    
    public ContentRendererLambda(ContextMenuState owner, Function0 onDismiss, Function1 function, androidx.compose.ui.d.a modifier, boolean enabled, Function0 onClick, MenuShape shape, int flags) {
        super(2);
        this.owner = owner;
        this.onDismiss = onDismiss;
        this.content = (LambdaBase) function;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.shape = shape;
        this.changedFlags = flags;
    }
    
    @Override
    public Object invoke(Object composerArg, Object flagsArg) {
        UiComposer composer = (UiComposer) composerArg;
        
        ((Number) flagsArg).intValue();
        
        var interleavedFlags = ComposeUtils.interleaveBits(changedFlags | 1);
        
        ComposeFunctionsKt.ComposeSection(
                owner,
                onDismiss,
                (Function1) content,
                modifier,
                enabled,
                onClick,
                shape,
                composer,
                interleavedFlags
        );
        
        return Unit.INSTANCE;
    }
}
