package unnamed

import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import io.gallero.sdk.barcode.ui.BarcodePolygonsView

class PolygonStyleUpdater(private val view: BarcodePolygonsView, private val polygonState: BarcodePolygonsView.b) {

    fun update() {
        val appearance = view.barcodeAppearanceDelegate

        // A non-null result replaces the stored style; null keeps the previous one.
        val appliedStyle = appearance.c(view.d, polygonState.a)
        if (appliedStyle != null) {
            polygonState.b = appliedStyle
        }
        val polygonStyle = polygonState.b

        // Paints are reconfigured only when this flag is set; otherwise they keep their earlier
        // settings.
        if (polygonStyle.a) {
            polygonState.n.apply {
                color = polygonStyle.f
                style = Paint.Style.STROKE
                strokeWidth = polygonStyle.e
                isAntiAlias = true
                pathEffect = CornerPathEffect(polygonStyle.d)
                strokeCap = Paint.Cap.SQUARE
            }
            polygonState.l.apply {
                color = polygonStyle.g
                style = Paint.Style.STROKE
                strokeWidth = polygonStyle.e
                isAntiAlias = true
                pathEffect = CornerPathEffect(polygonStyle.d)
                strokeCap = Paint.Cap.SQUARE
            }
            polygonState.k.apply {
                val fillColor = polygonStyle.h
                // Fill keeps the RGB but scales alpha to 20%, e.g. alpha 255 becomes 51.
                color = Color.argb(
                    (0.2 * (fillColor shr 24 and 0xFF)).toInt(),
                    fillColor shr 16 and 0xFF,
                    fillColor shr 8 and 0xFF,
                    fillColor and 0xFF
                )
                pathEffect = CornerPathEffect(polygonStyle.d)
                style = Paint.Style.FILL
            }
            polygonState.m.apply {
                val fillHighlightedColor = polygonStyle.i
                color = Color.argb(
                    (0.2 * (fillHighlightedColor shr 24 and 0xFF)).toInt(),
                    fillHighlightedColor shr 16 and 0xFF,
                    fillHighlightedColor shr 8 and 0xFF,
                    fillHighlightedColor and 0xFF
                )
                pathEffect = CornerPathEffect(polygonStyle.d)
                style = Paint.Style.FILL
            }
            if (!polygonStyle.b && polygonStyle.j) {
                // Shadow only when the paired flag is false and j is set; every other case clears
                // a shadow left from before.
                polygonState.n.setShadowLayer(35f, 0f, 0f, Color.BLACK)
            } else {
                polygonState.n.clearShadowLayer()
            }
            if (!polygonStyle.c && polygonStyle.j) {
                polygonState.l.setShadowLayer(35f, 0f, 0f, Color.BLACK)
            } else {
                polygonState.l.clearShadowLayer()
            }
        }

        // Animators are built once, one per corner value, and reused on later updates.
        if (polygonState.o.isEmpty()) {
            polygonState.o = polygonState.j?.asSequence()?.mapIndexed(
                PolygonPointFactory(polygonState)
            )?.toList().orEmpty()
        }

        // First update applies i before applying j; e then marks this as done.
        if (!polygonState.e) {
            view.f.applyCorners(polygonState.f, polygonState.i)
        }
        polygonState.e = true

        val corners = polygonState.j
        view.f.applyCorners(polygonState.f, corners)
        polygonState.o.forEachIndexed { index, cornerSpringAnimator ->
            val targetValue = corners!![index]
            cornerSpringAnimator.setTargetValue(targetValue)
        }
    }

    class PolygonPointFactory(
        private val element: BarcodePolygonsView.b
    ) : (Int, Float) -> CornerSpringAnimator {
        override fun invoke(index: Int, targetValue: Float): CornerSpringAnimator {
            return CornerSpringAnimator(element, BarcodePolygonsView.j(index), targetValue).apply {
                spring.apply {
                    // Fixed spring: stiffness 300 with damping ratio 0.9, slightly underdamped so
                    // corners settle with little overshoot.
                    stiffness = 300f
                    dampingRatio = 0.9f
                }
            }
        }
    }
}
