package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.dalnezo.app.android.R;

import java.util.WeakHashMap;

/**
 * Builds and updates a MaterialButton's background: a RippleDrawable whose content is an inset
 * two-layer list of surface stroke and fill, masked by a white shape.
 */
public final class MaterialButtonHelper {
   public int cornerRadius;
   public int strokeWidth;
   public int insetTop;
   public int insetBottom;
   public int insetLeft;
   public int insetRight;
   public boolean hasBackground;
   public final MaterialButton button;
   public boolean useSurfaceColor;
   public boolean initialized;
   public boolean pendingUpdate;
   public boolean checkable;
   @NonNull
   public ShapeAppearanceModel shapeAppearance;
   public PorterDuff.Mode tintMode;
   public ColorStateList backgroundTint;
   public ColorStateList strokeColor;
   public ColorStateList rippleColor;
   public RippleDrawable rippleDrawable;
   public MaterialShapeDrawable rippleMask;
   public int elevation;

   public MaterialButtonHelper(MaterialButton button, @NonNull ShapeAppearanceModel shapeAppearance) {
      this.useSurfaceColor = false;
      this.initialized = false;
      this.pendingUpdate = false;
      this.checkable = true;
      this.button = button;
      this.shapeAppearance = shapeAppearance;
   }

   // Layer 0 of the inner layer list is the surface-colored stroke, layer 1 the main background.
   public final MaterialShapeDrawable getBackgroundLayer(boolean surfaceLayer) {
      RippleDrawable ripple = this.rippleDrawable;
      // Returns null until rebuildBackground has run. The casts assume the structure it builds:
      // ripple layer 0 is an InsetDrawable wrapping the LayerDrawable.
      if (ripple != null && ripple.getNumberOfLayers() > 0) {
         LayerDrawable layers = (LayerDrawable)((InsetDrawable)this.rippleDrawable.getDrawable(0)).getDrawable();
         byte index;
         if (surfaceLayer) {
            index = 0;
         } else {
            index = 1;
         }

         return (MaterialShapeDrawable)layers.getDrawable(index);
      } else {
         return null;
      }
   }

   public final ShapeDrawableLayer getStrokeLayer() {
      RippleDrawable ripple = this.rippleDrawable;
      if (ripple != null && ripple.getNumberOfLayers() > 1) {
         // With more than two ripple layers the shape is taken from index 2, otherwise from index
         // 1. With one layer or no ripple there is none.
         return this.rippleDrawable.getNumberOfLayers() > 2 ? (ShapeDrawableLayer)this.rippleDrawable.getDrawable(2) : (ShapeDrawableLayer)this.rippleDrawable.getDrawable(1);
      } else {
         return null;
      }
   }

   /**
    * The model is stored first so a later rebuild uses it, then pushed to each existing layer.
    * Layers that do not exist yet are skipped.
    */
   public final void setShapeAppearance(@NonNull ShapeAppearanceModel model) {
      this.shapeAppearance = model;
      if (this.getBackgroundLayer(false) != null) {
         this.getBackgroundLayer(false).setShapeAppearanceModel(model);
      }

      if (this.getBackgroundLayer(true) != null) {
         this.getBackgroundLayer(true).setShapeAppearanceModel(model);
      }

      if (this.getStrokeLayer() != null) {
         this.getStrokeLayer().setShapeAppearanceModel(model);
      }

   }

   /**
    * Moves padding by the inset change so content keeps its place inside the inset background. For
    * example, padding top 10 with inset 4 changed to 6 gives 12.
    */
   public final void updatePadding(int top, int bottom) {
      WeakHashMap viewMap = ViewUtils2.viewMap;
      MaterialButton button = this.button;
      int paddingStart = button.getPaddingStart();
      int paddingTop = button.getPaddingTop();
      int paddingEnd = button.getPaddingEnd();
      int paddingBottom = button.getPaddingBottom();
      int oldTop = this.insetTop;
      int oldBottom = this.insetBottom;
      this.insetBottom = bottom;
      this.insetTop = top;
      // Only before initialization is the background rebuilt here to pick up the new insets.
      if (!this.initialized) {
         this.rebuildBackground();
      }

      button.setPaddingRelative(paddingStart, paddingTop + top - oldTop, paddingEnd, paddingBottom + bottom - oldBottom);
   }

   /**
    * Replaces every layer, so changes made directly to the old layers are lost. Fields must hold
    * the current values before this runs.
    */
   public final void rebuildBackground() {
      MaterialShapeDrawable background = new MaterialShapeDrawable(this.shapeAppearance);
      MaterialButton button = this.button;
      background.initializeElevationOverlay(button.getContext());
      background.setTintList(this.backgroundTint);
      PorterDuff.Mode mode = this.tintMode;
      if (mode != null) {
         background.setTintMode(mode);
      }

      float width = (float)this.strokeWidth;
      ColorStateList color = this.strokeColor;
      background.drawableState.strokeWidth = width;
      background.invalidateSelf();
      MaterialShapeDrawable.MaterialShapeDrawableState state = background.drawableState;
      // onStateChange runs only when a different ColorStateList reference is set. A new list with
      // equal colors still triggers it.
      if (state.strokeColor != color) {
         state.strokeColor = color;
         background.onStateChange(background.getState());
      }

      MaterialShapeDrawable surfaceStroke = new MaterialShapeDrawable(this.shapeAppearance);
      // Tint 0 makes this layer's fill transparent, so only its stroke shows: colorSurface, or
      // transparent when useSurfaceColor is off.
      surfaceStroke.setTint(0);
      width = (float)this.strokeWidth;
      int surfaceColor;
      if (this.useSurfaceColor) {
         surfaceColor = ActivityScope.getColor(R.attr.colorSurface, button);
      } else {
         surfaceColor = 0;
      }

      surfaceStroke.drawableState.strokeWidth = width;
      surfaceStroke.invalidateSelf();
      ColorStateList surfaceStrokeColor = ColorStateList.valueOf(surfaceColor);
      MaterialShapeDrawable.MaterialShapeDrawableState surfaceState = surfaceStroke.drawableState;
      if (surfaceState.strokeColor != surfaceStrokeColor) {
         surfaceState.strokeColor = surfaceStrokeColor;
         surfaceStroke.onStateChange(surfaceStroke.getState());
      }

      this.rippleMask = new MaterialShapeDrawable(this.shapeAppearance);
      // Opaque white mask. The mask only limits where the ripple draws.
      this.rippleMask.setTint(-1);
      ColorStateList sanitizedRipple = RippleColors.sanitizeRippleColor(this.rippleColor);
      // Order matters: getBackgroundLayer reads index 0 as the surface stroke and 1 as the fill.
      Drawable[] layers = new Drawable[]{surfaceStroke, background};
      LayerDrawable layerDrawable = new LayerDrawable(layers);
      // Insets live in this InsetDrawable, so new insets take effect only through a rebuild.
      InsetDrawable inset = new InsetDrawable(layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
      MaterialShapeDrawable mask = this.rippleMask;
      this.rippleDrawable = new RippleDrawable(sanitizedRipple, inset, mask);
      button.setInternalBackground(this.rippleDrawable);
      // Elevation and drawable state are applied after setInternalBackground, reading the fill
      // back through getBackgroundLayer.
      background = this.getBackgroundLayer(false);
      if (background != null) {
         background.setElevation(this.elevation);
         background.setState(button.getDrawableState());
      }

   }

   /**
    * Updates stroke width and colors on the existing layers without rebuilding. Does nothing
    * before the first rebuild, and the surface stroke is updated only when the fill layer exists.
    */
   public final void updateColors() {
      MaterialShapeDrawable background = this.getBackgroundLayer(false);
      MaterialShapeDrawable surfaceStroke = this.getBackgroundLayer(true);
      if (background != null) {
         float width = (float)this.strokeWidth;
         ColorStateList color = this.strokeColor;
         background.drawableState.strokeWidth = width;
         background.invalidateSelf();
         MaterialShapeDrawable.MaterialShapeDrawableState state = background.drawableState;
         if (state.strokeColor != color) {
            state.strokeColor = color;
            background.onStateChange(background.getState());
         }

         if (surfaceStroke != null) {
            width = (float)this.strokeWidth;
            int surfaceColor;
            if (this.useSurfaceColor) {
               surfaceColor = ActivityScope.getColor(R.attr.colorSurface, this.button);
            } else {
               surfaceColor = 0;
            }

            surfaceStroke.drawableState.strokeWidth = width;
            surfaceStroke.invalidateSelf();
            ColorStateList surfaceStrokeColor = ColorStateList.valueOf(surfaceColor);
            MaterialShapeDrawable.MaterialShapeDrawableState surfaceState = surfaceStroke.drawableState;
            if (surfaceState.strokeColor != surfaceStrokeColor) {
               surfaceState.strokeColor = surfaceStrokeColor;
               surfaceStroke.onStateChange(surfaceStroke.getState());
            }
         }
      }

   }
}
