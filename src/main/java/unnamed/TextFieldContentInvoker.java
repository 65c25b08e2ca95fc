package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of a renderContent call so the composable can be re-invoked on restart with
 * identical values.
 */
public final class TextFieldContentInvoker implements Function2 {
    public final BorderShape textStyle;
    public final String value;
    public final long color;
    public final int flags;
    public final int extraFlags;
    public final androidx.compose.ui.d modifier;
    public final boolean enabled;
    public final TextStyleConfig visualTransformation;
    public final long letterSpacing;
    public final int maxLines;
    public final long background;
    public final TextDecorationSpec textDecoration;
    public final long fontSize;
    public final int minLines;
    public final int maxLength;
    public final int changedFlags;

    public TextFieldContentInvoker(String value, androidx.compose.ui.d modifier, long fontSize, long letterSpacing, BorderShape textStyle, long color, TextDecorationSpec textDecoration, long background, int maxLines, boolean enabled, int minLines, int maxLength, TextStyleConfig visualTransformation, int flags, int changedFlags, int extraFlags) {
        this.value = value;
        this.modifier = modifier;
        this.fontSize = fontSize;
        this.letterSpacing = letterSpacing;
        this.textStyle = textStyle;
        this.color = color;
        this.textDecoration = textDecoration;
        this.background = background;
        this.maxLines = maxLines;
        this.enabled = enabled;
        this.minLines = minLines;
        this.maxLength = maxLength;
        this.visualTransformation = visualTransformation;
        this.flags = flags;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer = (Composer2) obj;
        ((Integer) obj2).getClass();
        // The low bit is set on the first flag word so the re-invoked call is forced to run
        // instead of skipping.
        int interleaveBits = ComposeUtils.interleaveBits(this.flags | 1);
        // The second flag word is passed as captured except for the interleave step; extraFlags is
        // passed unchanged.
        int interleaveBits2 = ComposeUtils.interleaveBits(this.changedFlags);
        int extra = this.extraFlags;
        ContentRendererKt.renderContent(this.value, this.modifier, this.fontSize, this.letterSpacing, this.textStyle, this.color, this.textDecoration, this.background, this.maxLines, this.enabled, this.minLines, this.maxLength, this.visualTransformation, composer, interleaveBits, interleaveBits2, extra);
        return Unit.INSTANCE;
    }
}
