package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SliderLambda implements Function2 {

    public final Function2 startContent;
    public final SliderLayoutInfo layoutInfo;
    public final Brush content;

    public final Function0 onValueChange;
    public final androidx.compose.ui.d.a interactionSource;
    public final SheetState thumbState;
    public final float thumbSize;
    public final Measurer trackState;
    public final long trackColor;
    public final long activeColor;
    public final float strokeWidth;
    public final long padding;
    public final Function2 endContent;

    public SliderLambda(Function0 onValueChange, androidx.compose.ui.d.a interactionSource, SheetState thumbState, float thumbSize, Measurer trackState, long trackColor, long activeColor, float strokeWidth, long padding, Function2 startContent, Function2 endContent, SliderLayoutInfo layoutInfo, Brush content, int changed) {
        this.onValueChange = onValueChange;
        this.interactionSource = interactionSource;
        this.thumbState = thumbState;
        this.thumbSize = thumbSize;
        this.trackState = trackState;
        this.trackColor = trackColor;
        this.activeColor = activeColor;
        this.strokeWidth = strokeWidth;
        this.padding = padding;
        this.startContent = startContent;
        this.endContent = endContent;
        this.layoutInfo = layoutInfo;
        this.content = content;

    }

    @Override
    public final Object invoke(Object obj, Object obj2) {

        Composer composer = (Composer) obj;

        ((Integer) obj2).getClass();

        // Passes flags with only the forced bit set, so the slider recomposes in full.
        int changedFlags = ComposeUtils.interleaveBits(1);

        Function2 startFn = this.startContent;

        Function2 endFn = this.endContent;

        Brush slotContent = this.content;

        SliderKt.Slider(onValueChange, interactionSource, thumbState, thumbSize, trackState, trackColor, activeColor, strokeWidth, this.padding, startFn, endFn, layoutInfo, slotContent, composer, changedFlags);

        return Unit.INSTANCE;

    }

}
