package unnamed

object TextStyleUtils {
  val FONT_SIZE_14: TextUnit = 14.sp
  val ZERO_SIZE: TextUnit = 0.sp
  val DEFAULT_COLOR: Color = Color.Transparent
  /**
   * Color.Black is specified, so this resolves to ColorStyle(Color.Black).
   */
  val DEFAULT_BRUSH: TextForegroundStyle =
    if (Color.Black.isSpecified) ColorStyle(Color.Black) else TextForegroundStyle.Unspecified

  // Falls back to a discrete switch at the midpoint unless both units are specified.
  fun lerpTextUnit(a: TextUnit, b: TextUnit, t: Float): TextUnit {
    // Both units specified and of the same type: 10.sp to 20.sp at t = 0.25 gives 12.5.sp.
    if (a.isSpecified && b.isSpecified) {
      if (a.isUnspecified || b.isUnspecified) {
        failPrecondition("Cannot perform operation for Unspecified type.")
      }
      // Mixing units of different types, such as sp and em, throws.
      if (a.type != b.type) {
        failPrecondition("Cannot perform operation for ${a.type} and ${b.type}")
      }
      return pack(a.rawType, lerp(a.value, b.value, t))
    }
    return lerpDiscrete(t, a, b)
  }

  /**
   * t below 0.5 picks a. 0.5 and above picks b, so t = 0.4 gives a and t = 0.5 gives b.
   */
  fun <T> lerpDiscrete(t: Float, a: T, b: T): T = if (t < 0.5f) a else b

  /**
   * Copies spanStyle, keeping its own value wherever an argument is null or unspecified.
   */
  fun copy(
    spanStyle: SpanStyle,
    color: Color,
    brush: Brush?,
    alpha: Float,
    fontSize: TextUnit,
    fontWeight: FontWeight?,
    fontStyle: FontStyle?,
    fontSynthesis: FontSynthesis?,
    fontFamily: FontFamily?,
    fontFeatureSettings: String?,
    letterSpacing: TextUnit,
    baselineShift: BaselineShift?,
    textGeometricTransform: TextGeometricTransform?,
    localeList: LocaleList?,
    background: Color,
    textDecoration: TextDecoration?,
    shadow: Shadow?,
    platformStyle: PlatformSpanStyle?,
    drawStyle: DrawStyle?,
  ): SpanStyle {
    // Nothing to change: hand back the same instance.
    if (!(fontSize.isSpecified && fontSize != spanStyle.fontSize) &&
      !(brush == null && color.isSpecified && color != spanStyle.textForegroundStyle.color) &&
      !(fontStyle != null && fontStyle != spanStyle.fontStyle) &&
      !(fontWeight != null && fontWeight != spanStyle.fontWeight) &&
      !(fontFamily != null && fontFamily !== spanStyle.fontFamily) &&
      !(letterSpacing.isSpecified && letterSpacing != spanStyle.letterSpacing) &&
      !(textDecoration != null && textDecoration != spanStyle.textDecoration) &&
      brush == spanStyle.textForegroundStyle.brush &&
      !(brush != null && alpha != spanStyle.textForegroundStyle.alpha) &&
      !(fontSynthesis != null && fontSynthesis != spanStyle.fontSynthesis) &&
      !(fontFeatureSettings != null && fontFeatureSettings != spanStyle.fontFeatureSettings) &&
      !(baselineShift != null && baselineShift != spanStyle.baselineShift) &&
      (textGeometricTransform == null || textGeometricTransform == spanStyle.textGeometricTransform) &&
      (localeList == null || localeList == spanStyle.localeList) &&
      (!background.isSpecified || background == spanStyle.background) &&
      !(shadow != null && shadow != spanStyle.shadow) &&
      !(platformStyle != null && platformStyle != spanStyle.platformStyle) &&
      (drawStyle == null || drawStyle == spanStyle.drawStyle)
    ) {
      // Returned unchanged only when every given value is absent or already equal. fontFamily
      // counts as a change unless it is the same instance, and alpha is only compared when a brush
      // is given.
      return spanStyle
    }

    // brush takes precedence over color. With neither, the unspecified style merges in and the
    // existing foreground is kept.
    var textForegroundStyle: TextForegroundStyle = TextForegroundStyle.Unspecified
    if (brush != null) {
      textForegroundStyle = when (brush) {
        is SolidColor -> {
          // A SolidColor becomes a ColorStyle of its color after modulate with alpha. If that
          // result is unspecified, the foreground stays unspecified.
          val modulated = modulate(brush.value, alpha)
          if (modulated.isSpecified) ColorStyle(modulated) else TextForegroundStyle.Unspecified
        }

        is ShaderBrush -> BrushStyle(brush, alpha)
      }
    } else if (color.isSpecified) {
      textForegroundStyle = ColorStyle(color)
    }

    return SpanStyle(
      spanStyle.textForegroundStyle.merge(textForegroundStyle),
      if (fontSize.isSpecified) fontSize else spanStyle.fontSize,
      fontWeight ?: spanStyle.fontWeight,
      fontStyle ?: spanStyle.fontStyle,
      fontSynthesis ?: spanStyle.fontSynthesis,
      fontFamily ?: spanStyle.fontFamily,
      fontFeatureSettings ?: spanStyle.fontFeatureSettings,
      if (letterSpacing.isSpecified) letterSpacing else spanStyle.letterSpacing,
      baselineShift ?: spanStyle.baselineShift,
      textGeometricTransform ?: spanStyle.textGeometricTransform,
      localeList ?: spanStyle.localeList,
      if (background.isSpecified) background else spanStyle.background,
      textDecoration ?: spanStyle.textDecoration,
      shadow ?: spanStyle.shadow,
      // An existing platform style is kept; the argument only fills a missing one.
      spanStyle.platformStyle ?: platformStyle,
      drawStyle ?: spanStyle.drawStyle,
    )
  }
}
