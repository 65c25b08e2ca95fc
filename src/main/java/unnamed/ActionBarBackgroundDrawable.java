package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ActionBarContainer;

/**
 * Paints an action bar container's backgrounds by delegating to drawables held on the container.
 * It keeps no bounds, alpha or color filter of its own.
 */
public final class ActionBarBackgroundDrawable extends Drawable {
   public final ActionBarContainer container;

   public ActionBarBackgroundDrawable(ActionBarContainer container) {
      this.container = container;
   }

   @Override
   public final void draw(@NonNull Canvas canvas) {
      ActionBarContainer container = this.container;
      // While h is set, only g is drawn and e and f are skipped, even when g is null.
      if (container.h) {
         Drawable stacked = container.g;
         if (stacked != null) {
            stacked.draw(canvas);
            return;
         }
      } else {
         Drawable background = container.e;
         if (background != null) {
            background.draw(canvas);
         }

         // f is drawn after e, so it paints over it, and only while i is also set.
         Drawable splitBackground = container.f;
         if (splitBackground != null && container.i) {
            splitBackground.draw(canvas);
         }
      }

   }

   @Override
   public final int getOpacity() {
      // 0 is PixelFormat.UNKNOWN.
      return 0;
   }

   @Override
   public final void getOutline(@NonNull Outline outline) {
      ActionBarContainer container = this.container;
      if (container.h) {
         if (container.g != null) {
            container.g.getOutline(outline);
         }
      } else {
         Drawable background = container.e;
         if (background != null) {
            background.getOutline(outline);
         }
      }

   }

   /**
    * Alpha and color filter are ignored and never reach the delegated drawables.
    */
   @Override
   public final void setAlpha(int sizeChange) {
   }

   @Override
   public final void setColorFilter(ColorFilter filter) {
   }
}
