package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Vertical nested-scroll handler for a pager.
 */
public final class VerticalFlingConnection implements NestedScrollHandler {
    @NotNull
    public final PagerStateImpl state;

    public VerticalFlingConnection(@NotNull PagerStateImpl state) {
        Orientation orientation = Orientation.Vertical;
        this.state = state;
    }

    @Override
    public final long onPreScroll(int source, long available) {
        // Source 1 is user input; other sources pass through without consuming.
        if (source == 1) {
            PagerStateBase pager = this.state;
            // Acts only when the pager sits between pages.
            if (Math.abs(pager.getOffsetFraction()) > 1e-06) {
                float offset = pager.getOffsetFraction() * pager.getPageSizeWithSpacing();
                int pageSize = pager.getLayoutInfo().getPageSize();
                // The bound lies one page plus spacing the other way from the offset, so the clamp
                // never passes the adjacent page.
                float bound = (pager.getLayoutInfo().getPageSpacing() + pageSize) * -Math.signum(pager.getOffsetFraction()) + offset;
                // A positive offset fraction swaps the ends so the clamp range stays ordered low
                // to high.
                if (pager.getOffsetFraction() > 0.0F) {
                    float swap = bound;
                    bound = offset;
                    offset = swap;
                }

                Orientation orientation = Orientation.Vertical;
                // The low 32 bits hold the y value of available.
                float delta = -kotlin.ranges.b.b(Float.intBitsToFloat((int) (available & 0xffffffffL)), offset, bound);
                float consumed = -pager.scrollState.dispatchRawDelta(delta);
                Orientation crossOrientation = Orientation.Vertical;
                float x = Float.intBitsToFloat((int) (available >> 32));
                long packedX = Float.floatToRawIntBits(x);
                // Keep the available x in the high bits and pack the consumed y into the low bits
                return Float.floatToRawIntBits(consumed) & 0xffffffffL | packedX << 32;
            }
        }

        return 0L;
    }

    @Override
    public final Object onPostFling(long consumed, long available, @NotNull Continuation<? super FlingVelocity> continuation) {
        Orientation orientation = Orientation.Vertical;
        Orientation crossOrientation = Orientation.Vertical;
        // Returns the full available velocity with x kept and y zeroed.
        long velocity = FlingVelocity.copy(0.0F, 0.0F, 1, available);
        return new FlingVelocity(velocity);
    }

    @Override
    public final long onPostScroll(long consumed, int source, long available) {
        // Source 2 fling leftover x after scrolling cancels the fling.
        if (source == 2) {
            Orientation orientation = Orientation.Vertical;
            if (Float.intBitsToFloat((int) (available >> 32)) != 0.0F) {
                throw new CancellationException("Scroll cancelled");
            }
        }

        return 0L;
    }
}
