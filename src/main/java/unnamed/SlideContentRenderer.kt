package unnamed

import androidx.compose.runtime.Composer

internal object SlideContentRenderer : ComposableContentLambda {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any? {
        // Arguments arrive untyped; a wrong type fails here with ClassCastException.
        p1 as CompositionScope
        val state = p2 as SeriesPlotUiState
        val composer2 = p3 as Composer
        (p4 as Number).toInt()
        val formatTitle = formatTitle(
            state.seriesName,
            composer2
        )
        // Title text is 24sp at bold weight 700 with a 32sp line height.
        val fontSize = sp(24)
        val lineHeight = sp(32)
        val fontWeight = BorderShape(700)
        val color = ColorTokens.text
        renderText(
            formatTitle, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
            TextAppearance(color, fontSize, fontWeight, null, 0L, 0, 0, lineHeight, 16646136),
            composer2, 0, 0, 131070
        )
        return Unit
    }
}
