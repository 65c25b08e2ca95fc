package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the suspended state of awaitLoad between its suspension points.
 */
@ContinuationMetadata(
    c = "androidx.compose.ui.text.font.AndroidFontLoader",
    f = "AndroidFontLoader.android.kt",
    l = {55, 57},
    m = "awaitLoad"
)
public final class AwaitLoadContinuation extends SuspendContinuation {
    public ResourcesFontLoader loader;
    public FontFamilyRequest fontRequest;
    public Object result;
    public int label;
    public final ResourcesFontLoader outer;

    public AwaitLoadContinuation(ResourcesFontLoader loader, SuspendContinuation completion) {
        super(completion);
        this.outer = loader;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resume, so loadFont continues from the saved
        // label.
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadFont(null, this);
    }
}
