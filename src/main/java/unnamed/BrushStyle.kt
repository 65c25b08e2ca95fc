package unnamed

data class BrushStyle(
    val value: ShaderBrush,
    override val alpha: Float,
) : StyleSource {
    /**
     * Always unspecified: the brush, not a solid colour, supplies the paint.
     */
    override val color: Long
        get() = ColorValues.unspecified

    override val painter: ShapePainter
        get() = value
}
