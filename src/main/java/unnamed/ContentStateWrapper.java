package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentStateWrapper implements Function2 {
    public final CornerShape $bgShape;
    public final TextStyleConfig $colors;
    public final Function0<Unit> $content;
    public final boolean $is24dp;
    public final String $title;
    public final int $$changed;

    public ContentStateWrapper(String str, CornerShape cornerShape, boolean z, TextStyleConfig textStyleConfig, Function0<Unit> function0, int i) {
        this.$title = str;
        this.$bgShape = cornerShape;
        this.$is24dp = z;
        this.$colors = textStyleConfig;
        this.$content = function0;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is unboxed but its value is not used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Re-runs TextLabel with the captured arguments; bit 0 of the captured change flags is set
        // before they pass through interleaveBits.
        page_at.TextLabel(this.$title, this.$bgShape, this.$is24dp, this.$colors, this.$content, composer, ComposeUtils.interleaveBits(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
