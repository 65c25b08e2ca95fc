package unnamed;

import android.content.res.Resources;
import android.text.style.AbsoluteSizeSpan;

public class SizeSpan extends AbsoluteSizeSpan implements SizedSpan {
    /**
     * Size is in dip here; pass false to the other constructor for pixels.
     */
    public SizeSpan(int size) {
        super(size, true);
    }

    @Override
    public final int getPixelSize() {
        return getDip()
                ? Math.round(getSize() * Resources.getSystem().getDisplayMetrics().density)
                : getSize();
    }

    public SizeSpan(int size, boolean dip) {
        super(size, dip);
    }
}
