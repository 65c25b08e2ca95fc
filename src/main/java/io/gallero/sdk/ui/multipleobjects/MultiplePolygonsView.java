package io.gallero.sdk.ui.multipleobjects;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.dalnezo.app.android.R;

import io.gallero.sdk.core.contourdetector.DetectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AttachableView;
import unnamed.FrameHandlerResult;
import unnamed.MultipleObjectsFrameHandler;
import unnamed.StyleableAttrs;
import unnamed.ViewportRect;

public class MultiplePolygonsView extends View implements AttachableView {

  /**
   * Lets an ObjectAnimator drive a Paint's alpha through its getAlpha/setAlpha pair.
   */
  public final static Property<Paint, Integer> ALPHA_PROPERTY =
      Property.of(Paint.class, int.class, "alpha");

  public ArrayList<float[]> polygons = new ArrayList<>();

  public boolean fillEnabled = false;
  public Paint fillPaint;
  public Paint strokePaint;
  public Path polygonPath;

  public boolean fillOKEnabled = false;
  public Paint fillPaintOK;
  public Paint strokePaintOK;

  public ViewportRect viewport;
  public ObjectAnimator animator;

  public DetectionResult detectionResult = DetectionResult.ERROR_NOTHING_DETECTED;

  public AtomicBoolean processing = new AtomicBoolean(false);

  public MultiplePolygonsView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    strokePaint = new Paint();
    strokePaint.setColor(Color.WHITE);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.polygon_stroke_width));
    strokePaint.setAntiAlias(true);
    strokePaint.setStrokeCap(Paint.Cap.SQUARE);

    // opaque green
    fillPaint = new Paint();
    fillPaint.setColor(0xFF00FF00);
    fillPaint.setStyle(Paint.Style.FILL);

    strokePaintOK = new Paint();
    strokePaintOK.setColor(Color.WHITE);
    strokePaintOK.setStyle(Paint.Style.STROKE);
    strokePaintOK.setStrokeWidth(getResources().getDimension(R.dimen.polygon_stroke_width));
    strokePaintOK.setAntiAlias(true);
    strokePaintOK.setStrokeCap(Paint.Cap.SQUARE);

    // opaque green
    fillPaintOK = new Paint();
    fillPaintOK.setColor(0xFF00FF00);
    fillPaintOK.setStyle(Paint.Style.FILL);

    viewport = new ViewportRect();
    polygonPath = new Path();

    if (attrs != null) {
      final TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.multiplePolygonsViewAttrs);
      try {
        // fill color
        final int fillColor = ta.getColor(3, Color.TRANSPARENT);
        // A transparent fill disables filling entirely, so the path is not drawn at all rather
        // than drawn invisibly.
        fillEnabled = fillColor != Color.TRANSPARENT;
        fillPaint.setColor(fillColor);

        // stroke color
        final int strokeColor = ta.getColor(6, Color.WHITE);
        strokePaint.setColor(strokeColor);

        // fill color when the document contour is good
        final int fillColorOK = ta.getColor(4, fillColor);
        fillOKEnabled = fillColorOK != Color.TRANSPARENT;
        fillPaintOK.setColor(fillColorOK);

        // stroke color when the document contour is good
        final int strokeColorOK =
            ta.getColor(7, strokeColor);
        strokePaintOK.setColor(strokeColorOK);

        // stroke width
        final float strokeWidth = ta.getDimension(
            8,
            getResources().getDimension(R.dimen.polygon_stroke_width)
        );

        strokePaint.setStrokeWidth(strokeWidth);
        strokePaintOK.setStrokeWidth(strokeWidth);

      } finally {
        ta.recycle();
      }
    }
  }

  @Override
  public final void dispatchDraw(Canvas canvas) {

    super.dispatchDraw(canvas);

    // The OK paints and flags apply only when the last result is exactly OK; every other result
    // uses the default set.
    final Paint paint = this.detectionResult == DetectionResult.OK ? this.fillPaintOK : this.fillPaint;
    final Paint strokePaint = this.detectionResult == DetectionResult.OK ? this.strokePaintOK : this.strokePaint;
    final boolean fillEnabled = this.detectionResult == DetectionResult.OK ? this.fillOKEnabled : this.fillEnabled;

    // Nothing is drawn until at least one polygon exists, even if a fill is enabled.
    if (this.polygons.isEmpty()) {
      return;
    }
    if (fillEnabled) {
      canvas.drawPath(polygonPath, paint);
    }
    for (float[] polygon : this.polygons) {
      // Each array holds independent segments of four floats, so drawLines needs no extra closing
      // segment.
      canvas.drawLines(polygon, strokePaint);
    }
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    viewport.left = 0;
    viewport.top = 0;
    // The viewport always spans the whole view; polygon points are mapped into this rectangle.
    viewport.width = w - 0;
    viewport.height = h - 0;
  }

  public void setFillColor(@ColorInt int color) {
    this.fillEnabled = color != Color.TRANSPARENT;
    this.fillPaint.setColor(color);
    this.invalidate();
  }

  public void setFillColorOK(@ColorInt int color) {
    this.fillOKEnabled = color != Color.TRANSPARENT;
    this.fillPaintOK.setColor(color);
    this.invalidate();
  }

  public void setStrokeColor(@ColorInt int color) {
    this.strokePaint.setColor(color);
    this.invalidate();
  }

  public void setStrokeColorOK(@ColorInt int color) {
    this.strokePaintOK.setColor(color);
    this.invalidate();
  }

  public void setStrokeWidth(float width) {
    this.strokePaint.setStrokeWidth(width);
    this.strokePaintOK.setStrokeWidth(width);
    this.invalidate();
  }

  public MultipleObjectsFrameHandler.ResultHandler resultListener = msg -> {
    if (msg instanceof FrameHandlerResult.Success) {
      MultipleObjectsFrameHandler.DetectedFrame result =
          (MultipleObjectsFrameHandler.DetectedFrame) ((FrameHandlerResult.Success) msg).value;
      // Consecutive empty frames are dropped so an already empty view is not redrawn.
      if (result.polygons.isEmpty() && polygons.isEmpty()) {
        return;
      }
      // Frames arriving while an update runs are dropped rather than queued, keeping at most the
      // posted work pending.
      if (processing.get()) {
        return;
      }
      // The update is posted so the fields used by dispatchDraw change on the UI thread.
      post(new PolygonUpdateTask(this, result));
    }
  };

  private static class PolygonUpdateTask implements Runnable {

    PolygonUpdateTask(MultiplePolygonsView view, MultipleObjectsFrameHandler.DetectedFrame result) {
      this.view = Objects.requireNonNull(view);
      this.result = Objects.requireNonNull(result);
    }

    @Override
    public void run() {
      try {
        view.processing.set(true);
        // force to clear last polygon list
        view.polygons.clear();
        final ArrayList<float[]> polygons = new ArrayList<>(result.polygons.size());
        for (List<PointF> points : result.polygons) {
          // Four floats per point: every point starts one segment, e.g. 4 points give 16 floats.
          final float[] polygon = new float[points.size() << 2];
          int idx = 0;
          // each point is connected to the next one, the last one closes the polygon
          for (int i = 0; i < points.size(); i++) {
            final PointF start = points.get(i);
            // The modulo wraps the last point back to the first, closing the outline; a single
            // point yields a zero-length segment.
            final PointF end = points.get((i + 1) % points.size());
            final PointF startPointF = view.scaleAndTranslatePoint(start.x, start.y);
            final PointF endPointF = view.scaleAndTranslatePoint(end.x, end.y);

            polygon[idx++] = startPointF.x;
            polygon[idx++] = startPointF.y;
            polygon[idx++] = endPointF.x;
            polygon[idx++] = endPointF.y;
          }
          polygons.add(polygon);
        }
        // The list is built separately and swapped in whole, so a draw never sees a half-filled
        // list.
        view.polygons = polygons;
        view.detectionResult = result.detectionResult;
        view.polygonPath.reset();
        for (float[] polygon : polygons) {
          // A polygon with no points has an empty array and contributes no subpath.
          if (polygon.length < 4) {
            continue;
          }
          view.polygonPath.moveTo(polygon[0], polygon[1]);
          // segment end points are at offsets 2 and 3 of every group of four
          for (int i = 2; i < polygon.length; i += 4) {
            view.polygonPath.lineTo(polygon[i], polygon[i + 1]);
          }
          view.polygonPath.close();
        }
        view.invalidate();
      } finally {
        // Reset in finally so one failing update cannot block all later frames.
        view.processing.set(false);
      }
    }

    private final MultiplePolygonsView view;
    private final MultipleObjectsFrameHandler.DetectedFrame result;
  }

  private PointF scaleAndTranslatePoint(float x, float y) {
    final PointF srcPolygonPoint = new PointF(x, y);
    return viewport.mapPoint(srcPolygonPoint);
  }
}
