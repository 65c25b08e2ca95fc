package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The l values are the two resume points in AsyncFontListLoader.load.
 */
@ContinuationMetadata(c = "androidx.compose.ui.text.font.AsyncFontListLoader", f = "FontListFontFamilyTypefaceAdapter.kt", l = {281, 295}, m = "load")
public final class AsyncFontListLoadContinuation extends SuspendContinuation {
    public FontItem request;
    // These fields keep the loop position and font list across suspensions, so loading resumes at
    // the same font.
    public FontListLoader savedLoader;
    public List fonts;
    public int index;
    public int count;
    public Object result;
    public int resultState;
    public final FontListLoader loader;

    public AsyncFontListLoadContinuation(FontListLoader loader, SuspendContinuation completion) {
        super(completion);
        this.loader = loader;
    }

    // Flags the resumed call so the suspend function continues from its saved state.
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        result = obj;
        // Setting the sign bit marks this call as a resumption, so load continues from the saved
        // index instead of starting over.
        resultState |= Integer.MIN_VALUE;
        return loader.load(this);
    }
}
