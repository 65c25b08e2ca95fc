package com.dalnezo.app.android.core_ui.common

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class TopFadingEdgeRecyclerView(
    context: Context,
    attrs: AttributeSet?,
) : RecyclerView(
    context,
    attrs,
    0
) {

    init {
        isVerticalFadingEdgeEnabled = true
        // Converts 12 dp to pixels with the system density, e.g. 12 × 2.0 = 24 px at density 2.0.
        setFadingEdgeLength((FADING_EDGE_SIZE * Resources.getSystem().displayMetrics.density).roundToInt())
    }

    // Only the top edge fades
    override fun getBottomFadingEdgeStrength(): Float = 0f

    companion object {
        private const val FADING_EDGE_SIZE = 12f
    }
}
