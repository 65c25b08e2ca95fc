package unnamed

internal class ParagraphLayoutCache(
    var text: String,
    var style: TextStyle,
    var fontFamilyResolver: FontFamily.Resolver,
    var overflow: Int,
    var softWrap: Boolean,
    var maxLines: Int,
    var minLines: Int,
) {
    var lastDensity: Long = InlineDensity.Unspecified

    var density: Density? = null
    var paragraph: Paragraph? = null
    var didOverflow: Boolean = false
    // zero width and zero height packed into one value
    var layoutSize: Long = 0L and 0xffffffffL or (0L shl 32)
    var textPositionCache: TextPositionCache? = null
    var paragraphIntrinsics: ParagraphIntrinsics? = null
    var intrinsicsLayoutDirection: LayoutDirection? = null
    var prevConstraints: Long = ConstraintsFactory.createFixed(0, 0, 0, 0)
    /**
     * A value of -1 means no line count is cached.
     */
    var cachedWidth: Int = -1
    var cachedLineCount: Int = -1

    fun getLineCount(
        width: Int,
        layoutDirection: LayoutDirection,
    ): Int {
        val previousLayoutDirection = layoutDirection
        // The cache is keyed only by width. Changing text, style or maxLines does not invalidate
        // it until reset() is called.
        if (width == cachedWidth && cachedWidth != -1) return cachedLineCount

        // The width is capped at the given value and the height is unbounded.
        val constraints = ConstraintsFactory.create(0, width, 0, Integer.MAX_VALUE)
        var adjustedConstraints = constraints
        // When minLines is above 1, density must already be set: relayout throws
        // NullPointerException otherwise.
        if (minLines > 1) {
            adjustedConstraints = relayout(this, constraints, previousLayoutDirection)
        }

        val intrinsics = getParagraphLayout(previousLayoutDirection)
        val constrainedConstraints = SizeUtils.clampedSize(adjustedConstraints, softWrap, overflow, intrinsics.maxIntrinsicWidth())
        // With soft wrap off and overflow 2, 4 or 5, layout is limited to one line. Otherwise
        // maxLines is raised to at least 1.
        val maxLines = if (!softWrap && (overflow == 2 || overflow == 4 || overflow == 5)) 1 else this.maxLines.coerceAtLeast(1)

        // The value is the paragraph height rounded up, for example 37.2 becomes 38. It is then
        // raised to the constraints' minimum height.
        var lineCount = MathUtils.ceilToInt(
            Paragraph(intrinsics as ParagraphIntrinsicsImpl, maxLines, overflow, constrainedConstraints).height
        )

        val minHeight = ConstraintUtils.minHeight(adjustedConstraints)
        if (lineCount < minHeight) {
            lineCount = minHeight
        }
        cachedWidth = width
        cachedLineCount = lineCount
        return lineCount
    }

    fun reset() {
        paragraph = null
        paragraphIntrinsics = null
        intrinsicsLayoutDirection = null
        cachedWidth = -1
        cachedLineCount = -1
        prevConstraints = ConstraintsFactory.createFixed(0, 0, 0, 0)
        layoutSize = 0L and 0xffffffffL or (0L shl 32)
        didOverflow = false
    }

    /**
     * The first call stores the density without a reset. Afterwards, an unchanged packed density
     * does nothing, while null or a different value clears the layout state.
     */
    fun setDensity(density: Density?) {
        val currentDensity = this.density
        val newDensity = if (density != null) {
            InlineDensity.pack(density.density, density.fontScale)
        } else {
            InlineDensity.Unspecified
        }
        if (currentDensity == null) {
            this.density = density
            lastDensity = newDensity
            return
        }
        if (density != null && lastDensity == newDensity) {
            return
        }
        this.density = density
        lastDensity = newDensity
        reset()
    }

    companion object {
        fun relayout(
            cache: ParagraphLayoutCache,
            constraints: Long,
            layoutDirection: LayoutDirection,
        ): Long {
            val style = cache.style
            val textPositionCache = cache.textPositionCache
            val density = cache.density!!
            val obtained = TextPositionCache.Factory.obtain(textPositionCache, layoutDirection, style, density, cache.fontFamilyResolver)
            cache.textPositionCache = obtained
            return obtained.getOffset(cache.minLines, constraints)
        }
    }

    fun getParagraphLayout(layoutDirection: LayoutDirection): ParagraphIntrinsics {
        var paragraphIntrinsics = this.paragraphIntrinsics
        // Intrinsics are rebuilt when absent, when the layout direction changed, or when they are
        // empty.
        if (paragraphIntrinsics == null || layoutDirection != intrinsicsLayoutDirection || paragraphIntrinsics.isEmpty()) {
            intrinsicsLayoutDirection = layoutDirection
            val text = this.text
            val resolvedStyle = resolveStyle(style, layoutDirection)
            // Requires setDensity with a non-null density first.
            val density = this.density!!
            val fontFamilyResolver = this.fontFamilyResolver
            paragraphIntrinsics = ParagraphIntrinsicsImpl(text, resolvedStyle, emptyList(), emptyList(), fontFamilyResolver, density)
        }
        this.paragraphIntrinsics = paragraphIntrinsics
        return paragraphIntrinsics
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("ParagraphLayoutCache(")
        sb.append("paragraph=")
        sb.append(if (paragraph != null) "<paragraph>" else "null")
        sb.append(", lastDensity=")
        val lastDensity = this.lastDensity
        sb.append(
            "InlineDensity(density=" + Float.fromBits((lastDensity shr 32).toInt()) +
                ", fontScale=" + Float.fromBits((lastDensity and 0xffffffffL).toInt()) + ")"
        )
        sb.append(')')
        return sb.toString()
    }
}
