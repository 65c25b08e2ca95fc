package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class ResizablePainter extends PainterBase {

    @NotNull
    public final VectorRenderer painterState;
    @NotNull
    public final MutableStateHolder isRtl;
    @NotNull
    public final MutableStateHolder sizeState;
    @NotNull
    public final ParcelableInt invalidateCount;
    public float alpha;
    public int lastDrawCount;
    public TintFilter colorFilter;

    public ResizablePainter() {
        this(new VectorGroup());
    }

    public ResizablePainter(@NotNull final VectorGroup cache) {
        super();
        // The intrinsic size starts as packed 0 until a value is stored.
        this.sizeState = ComposeUtils.createMutableState(new PackedDimensions(0L));
        this.isRtl = ComposeUtils.createMutableState(Boolean.FALSE);
        final VectorRenderer painter = new VectorRenderer(cache);
        final class InvalidateCallback extends LambdaBase implements Function0 {
            InvalidateCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                final ResizablePainter owner = ResizablePainter.this;
                // Increments at most once between draws. After a bump, lastDrawCount lags behind
                // the counter and later invalidations change nothing. Because lastDrawCount starts
                // at -1, nothing is counted before the first draw.
                if (owner.lastDrawCount == owner.invalidateCount.getIntValue()) {
                    owner.invalidateCount.setIntValue(owner.invalidateCount.getIntValue() + 1);
                }
                return Unit.INSTANCE;
            }
        }
        painter.onInvalidate = new InvalidateCallback();
        this.painterState = painter;
        this.invalidateCount = new ParcelableInt(0);
        this.alpha = 1.0F;
        this.lastDrawCount = -1;
    }

    @Override
    public final boolean applyAlpha(float alpha) {
        // Returning true tells the caller that alpha is applied here.
        this.alpha = alpha;
        return true;
    }

    @Override
    public final boolean applyColorFilter(TintFilter colorFilter) {
        this.colorFilter = colorFilter;
        return true;
    }

    @Override
    public final long getIntrinsicSize() {
        return ((PackedDimensions)this.sizeState.getValue()).packedValue;
    }

    @Override
    public final void onDraw(@NotNull DrawScopeBuilder dh) {
        // An explicitly set color filter overrides the renderer's own filter state.
        final TintFilter colorFilter = (this.colorFilter != null) ? this.colorFilter : (TintFilter) this.painterState.filterState.getValue();
        // Mirrors only when both the isRtl flag is set and the layout direction is Rtl.
        if ((Boolean)this.isRtl.getValue() && dh.getLayoutDirection() == ReadingDirection.Rtl) {
            final long center = dh.getCenter();
            final CanvasRenderer.Session drawContext = dh.getDrawContext();
            final long savedSize = drawContext.getSize();
            drawContext.getCanvas().save();
            try {
                // Scaling x by -1 around the center flips the drawing horizontally. The finally
                // block restores the canvas even if drawing throws.
                drawContext.transform.scale(-1.0f, 1.0f, center);
                this.painterState.draw(dh, this.alpha, colorFilter);
            } finally {
                DrawSessions.restoreSession(drawContext, savedSize);
            }
        } else {
            this.painterState.draw(dh, this.alpha, colorFilter);
        }

        // Records which invalidation this draw reflects, which re-arms the callback above.
        this.lastDrawCount = this.invalidateCount.getIntValue();
    }
}
