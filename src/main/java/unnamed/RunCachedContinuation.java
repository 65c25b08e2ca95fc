package unnamed;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "androidx.compose.ui.text.font.AsyncTypefaceCache", f = "FontListFontFamilyTypefaceAdapter.kt", l = {412}, m = "runCached")
public final class RunCachedContinuation extends SuspendContinuation {
    public TypefaceLoader loader;
    public TypefaceLoader.TypefaceKey key;
    public int label;
    public final TypefaceLoader outer;
    public Object result;

    public RunCachedContinuation(TypefaceLoader typefaceLoader, SuspendContinuation suspendContinuation) {
        super(suspendContinuation);
        this.outer = typefaceLoader;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit in label marks this call as a resume of this frame. loadTypeface re-enters
        // with null arguments and picks up the stored result from this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadTypeface(null, null, null, this);
    }
}
