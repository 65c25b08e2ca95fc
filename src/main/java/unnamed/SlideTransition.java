package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Gives the start delay for a view in a slide transition, based on its distance from the edge it
 * slides from.
 */
public final class SlideTransition extends AbstractSqlEncoder {
  public int gravity;

  @Override
  public final long createVisibilityAnimator(@NonNull ViewGroup sceneRoot, @NonNull TransitionValues transitionValues, TransitionSnapshot startValues, TransitionSnapshot endValues) {
    // A view with no start or end values gets no delay.
    if (startValues == null && endValues == null) {
      return 0L;
    }
    Rect epicenter = null;
    var epicenterCallback = transitionValues.epicenterCallback;
    if (epicenterCallback != null) {
      epicenter = epicenterCallback.getEpicenter();
    }
    int direction;
    // A view becoming visible, or one with no start values, is measured from its end values with
    // direction 1; a view leaving uses -1.
    if (endValues != null) {
      if (startValues != null) {
        var oldVisibility = (Integer) startValues.values.get("android:visibilityPropagation:visibility");
        int oldPropVis = oldVisibility != null ? oldVisibility.intValue() : View.GONE;
        if (oldPropVis != View.VISIBLE) {
          direction = 1;
          startValues = endValues;
        }
        else {
          direction = -1;
        }
      }
      else {
        direction = 1;
        startValues = endValues;
      }
    }
    else {
      direction = -1;
    }
    int viewCenterX = AbstractSqlEncoder.getPropagatedCenter(startValues, 0);
    int viewCenterY = AbstractSqlEncoder.getPropagatedCenter(startValues, 1);
    var pos = new int[2];
    sceneRoot.getLocationOnScreen(pos);
    int left = pos[0] + Math.round(sceneRoot.getTranslationX());
    int top = pos[1] + Math.round(sceneRoot.getTranslationY());
    int right = left + sceneRoot.getWidth();
    int bottom = top + sceneRoot.getHeight();
    int epicenterX;
    int epicenterY;
    if (epicenter != null) {
      epicenterX = epicenter.centerX();
      epicenterY = epicenter.centerY();
    }
    else {
      // With no epicenter, the center of the scene root on screen is used.
      epicenterX = (left + right) / 2;
      epicenterY = (top + bottom) / 2;
    }
    int distance = 0;
    int gravity = this.gravity;
    // START and END are turned into LEFT or RIGHT according to the layout direction, so the switch
    // below only has to handle absolute sides.
    if (gravity == Gravity.START) {
      if (sceneRoot.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
        gravity = Gravity.RIGHT;
      }
      else {
        gravity = Gravity.LEFT;
      }
    }
    else if (gravity == Gravity.END) {
      if (sceneRoot.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
        gravity = Gravity.LEFT;
      }
      else {
        gravity = Gravity.RIGHT;
      }
    }
    switch (gravity) {
      case Gravity.LEFT:
        distance = right - viewCenterX + Math.abs(epicenterY - viewCenterY);
        break;
      case Gravity.RIGHT:
        distance = viewCenterX - left + Math.abs(epicenterY - viewCenterY);
        break;
      case Gravity.BOTTOM:
        distance = viewCenterY - top + Math.abs(epicenterX - viewCenterX);
        break;
      case Gravity.TOP:
        distance = bottom - viewCenterY + Math.abs(epicenterX - viewCenterX);
        break;
    }
    // Horizontal gravities are scaled by width, the others by height.
    int propagationSpeed = gravity == Gravity.LEFT
        || gravity == Gravity.RIGHT
        || gravity == Gravity.START
        || gravity == Gravity.END
        ? sceneRoot.getWidth() : sceneRoot.getHeight();
    float distanceFraction = distance / (float) propagationSpeed;
    long duration = transitionValues.duration;
    // A negative duration means none was set, and 300 ms is used.
    if (duration < 0) {
      duration = 300;
    }
    // Delay = direction × duration / 3 × fraction. For 300 ms at half the width: 300 / 3 × 0.5 =
    // 50.
    return Math.round(direction * duration / 3.0F * distanceFraction);
  }

  public SlideTransition() {
    super(0);
  }
}
