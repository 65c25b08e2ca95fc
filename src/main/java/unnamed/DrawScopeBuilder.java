package unnamed;

import org.jetbrains.annotations.NotNull;

public interface DrawScopeBuilder extends DrawScope {

  void drawRect(long color, long topLeft, long size, long cornerRadius, @NotNull DrawStyle style);

  void drawCircle(long color, float radius, long center, @NotNull DrawStyle style);

  void drawLine(long color, long topLeft, long size, float alpha, @NotNull DrawStyle style, int blendMode);

  void drawImage(@NotNull DrawBrush brush, long topLeft, long size, float alpha, @NotNull DrawStyle style);

  void drawPainter(@NotNull DrawPath path, long color, float alpha, @NotNull DrawStyle style);

  void drawImageRect(@NotNull DrawBrush brush, long topLeft, long size, long cornerRadius, float alpha, @NotNull DrawStyle style);

  void drawPoints(long color, long start, long end, float width, int cap);

  void drawArc(long color, float startAngle, float sweepAngle, long topLeft, long size, float alpha, @NotNull StrokeStyle style);

  void drawBitmap(@NotNull DrawPath path, @NotNull DrawBrush brush, float alpha, @NotNull DrawStyle style, int blendMode);

  void drawPath(@NotNull BitmapImage image, @NotNull DrawStyle style, DrawFilter filter);

  void drawShadow(@NotNull ShaderBrush brush, long topLeft, long size, float alpha, float radius);

  void drawText(@NotNull BitmapImage image, long srcOffset, long srcSize, long dstOffset, long dstSize, float alpha, @NotNull DrawStyle style, ColorTint tint, int blendMode);

  @NotNull
  DrawContext getDrawContext();

  @NotNull
  Constraints2 getLayoutDirection();

  /**
   * Both the size and the center come from the current draw context.
   */
  default long getSize() {
    return getDrawContext().getSize();
  }

  // In the helpers below, set bits of mask select the default value of an argument.
  static void drawPathDefault(CanvasDrawer drawer, BitmapImage pathHandle, DrawFilter filter) {
    drawer.drawPath(pathHandle, FillStyle.INSTANCE, filter);
  }

  static void drawRoundRectDefaults(CanvasDrawer drawer, ShaderBrush brush, long topLeft, long size, long cornerRadius, DrawStyle style, int mask) {
    // Bit 2 makes the top-left 0L, which unpacks to 0.0f for both x and y.
    long offset = (mask & 2) != 0 ? 0L : topLeft;
    // Bit 4 makes the size whatever remains of the drawing area past the offset; bit 0x20 selects
    // FillStyle.
    drawer.drawImageRect(brush, offset, (mask & 4) != 0 ? subtractOffset(drawer.getSize(), offset) : size, cornerRadius, 1.0F, (mask & 0x20) != 0 ? FillStyle.INSTANCE : style);
  }

  static void drawLineDefaults(DrawScopeBuilder scope, long start, long end, long size, float strokeWidth, int mask) {
    if ((mask & 2) != 0) {
      end = 0L;
    }
    // Bit 0x40 picks blend mode 3 instead of 0; bit 8 replaces the stroke width with 1.0f.
    scope.drawLine(start, end, (mask & 4) != 0 ? subtractOffset(scope.getSize(), end) : size, (mask & 8) != 0 ? 1.0F : strokeWidth, FillStyle.INSTANCE, (mask & 0x40) != 0 ? 3 : 0);
  }

  static void drawCircleDefaults(DrawScopeBuilder scope, long color, float radius, long center, DrawStyle style, int mask) {
    // Bit 4 centers the circle in the current drawing area.
    scope.drawCircle(color, radius, (mask & 4) != 0 ? scope.getCenter() : center, (mask & 0x10) != 0 ? FillStyle.INSTANCE : style);
  }

  static void drawTextDefaults(DrawScopeBuilder scope, BitmapImage image, long srcOffset, long srcSize, long dstOffset, long dstSize, float alpha, DrawStyle style, ColorTint tint, int blendMode, int quality, int mask) {
    // Bit 0x10 makes the destination size equal to the source size; bits 0x100 and 0x200 replace
    // blend mode and quality with 3 and 1.
    scope.drawText(image, (mask & 2) != 0 ? 0L : srcOffset, srcSize, (mask & 8) != 0 ? 0L : dstOffset, (mask & 0x10) != 0 ? srcSize : dstSize,
        (mask & 0x20) != 0 ? 1.0F : alpha, (mask & 0x40) != 0 ? FillStyle.INSTANCE : style, tint, (mask & 0x100) != 0 ? 3 : blendMode,
        (mask & 0x200) != 0 ? 1 : quality);
  }

  static void drawPointsDefaults(DrawScopeBuilder scope, long color, long start, long end, float width, int cap, int mask) {
    scope.drawPoints(color, start, end, width, (mask & 0x10) != 0 ? 0 : cap);
  }

  static void drawArcWithDefaults(DrawScopeBuilder scope, long color, float startAngle, float sweepAngle, long topLeft, long size, float alpha, StrokeStyle style, int mask) {
    scope.drawArc(color, startAngle, sweepAngle, topLeft, size, (mask & 0x40) != 0 ? 1.0F : alpha, style);
  }

  static void drawPainterDefaults(DrawScopeBuilder scope, DrawPath path, long color, float alpha, DrawStyle style, int mask) {
    scope.drawPainter(path, color, (mask & 4) != 0 ? 1.0F : alpha, (mask & 8) != 0 ? FillStyle.INSTANCE : style);
  }

  static void drawImageWithDefaults(CanvasDrawer drawer, DrawBrush brush, long topLeft, long size, float alpha, DrawStyle style, int mask) {
    long offset = (mask & 2) != 0 ? 0L : topLeft;
    drawer.drawImage(brush, offset, (mask & 4) != 0 ? subtractOffset(drawer.getSize(), offset) : size, (mask & 8) != 0 ? 1.0F : alpha, (mask & 0x10) != 0 ? FillStyle.INSTANCE : style);
  }

  static void drawOvalDefaults(DrawScopeBuilder scope, long color, long topLeft, long size, long cornerRadius, DrawStyle style, int mask) {
    scope.drawRect(color, (mask & 2) != 0 ? 0L : topLeft, size, cornerRadius, style);
  }

  default long getCenter() {
    return SerializationUtils.center(getDrawContext().getSize());
  }

  // Subtracts the packed (x, y) offset from the packed (width, height) size.
  static long subtractOffset(long size, long offset) {
    float width = Float.intBitsToFloat((int) (size >> 32)) - Float.intBitsToFloat((int) (offset >> 32));
    float height = Float.intBitsToFloat((int) (size & 0xffffffffL)) - Float.intBitsToFloat((int) (offset & 0xffffffffL));
    return (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
  }

  default void drawText(@NotNull BitmapImage image, long srcOffset, long srcSize, long dstOffset, long dstSize, float alpha, @NotNull DrawStyle style, ColorTint tint, int blendMode, int quality) {
    // Draws through the overload without quality, so the quality the caller passed is dropped.
    drawText(image, srcOffset, srcSize, dstOffset, dstSize, alpha, style, tint, blendMode);
  }

  static void drawBitmapDefaults(DrawScopeBuilder scope, DrawPath path, DrawBrush brush, float alpha, StrokeStyle style, int mask) {
    // Bit 0x20 picks blend mode 3 instead of 0.
    scope.drawBitmap(path, brush, (mask & 4) != 0 ? 1.0F : alpha, (mask & 8) != 0 ? FillStyle.INSTANCE : style, (mask & 0x20) != 0 ? 3 : 0);
  }
}
