package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Refers to an image by its Android resource id; toString renders as
 * AndroidResourceImageProvider(resId=N).
 */
public final class AndroidResourceImageProvider
  implements ImageProvider
{
    public AndroidResourceImageProvider(final int resId) {
        this.resId = resId;
    }
    
    @NotNull
    @Override
    public final String toString() {
        return StringConcat.appendIntAndChar(new StringBuilder("AndroidResourceImageProvider(resId="), this.resId, ')');
    }
    
    public final int resId;
}
