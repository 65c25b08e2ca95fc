package unnamed;

import android.graphics.Matrix;
import android.graphics.Outline;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for a drawable graphics layer with transform, alpha, clipping, outline, shadow and
 * blend settings.
 */
public interface GraphicsLayerImpl {
    @NotNull
    public static final Companion COMPANION = Companion.$$INSTANCE;

    public static final class Companion {
        public static final Companion $$INSTANCE = new Companion();

        /**
         * Default draw block shared through the companion, so callers need no instance of their
         * own.
         */
        @NotNull
        public static final LayerDefaults DefaultBlock = LayerDefaults.INSTANCE;
    }

    void setLayerOptions(int i, long j, int i2);

    float getScaleX();

    OutlineHolder getOutlineHolder();

    int getBlendMode();

    /**
     * Draws the layer with the given scope, constraints and target sink, running the supplied
     * block for the content.
     */
    void drawLayer$runtime_release(@NotNull DrawScope drawingObject, @NotNull Constraints2 softwareLayerConstraints, @NotNull GraphicsLayerSink canvas, @NotNull ActionFunction block);

    void setAlpha(float f);

    long getAmbientShadowColor();

    void setOutline(Outline outline, long j);

    float getShadowElevation();

    float getScaleY();

    void setSize(long j);

    void setClip(boolean z);

    float getCameraDistance();

    void setScaleX(float f);

    void setScaleY(float f);

    float getRotationX();

    void setTranslationX(float f);

    void setRotationX(float f);

    float getAlpha();

    float getRotationZ();

    void setShadowElevation(float f);

    int getCompositingStrategy();

    void setRotationY(float f);

    void setAmbientShadowColor(long j);

    long getPivotOffset();

    void setPivotOffset(long j);

    void setDrawParams(@NotNull CanvasSource canvasDrawScope);

    float getTranslationX();

    void setTranslationY(float f);

    /**
     * Clipping is on unless an implementation overrides this.
     */
    default boolean isClip() {
        return true;
    }

    void reset();

    /**
     * Separate from reset, which clears settings while keeping the layer usable.
     */
    void release();

    void invalidate();

    float getRotationY();

    float getTranslationY();

    void setBlendMode(int i);

    @NotNull
    Matrix getMatrix();

    void setRenderEffect(RenderEffect renderEffect);
}
