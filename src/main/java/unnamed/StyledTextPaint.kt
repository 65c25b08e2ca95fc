package unnamed

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint

/**
 * TextPaint that remembers the last applied color, brush, style, shadow and decoration, so
 * repeated identical calls skip paint updates.
 */
internal class StyledTextPaint(flags: Int) : TextPaint(flags) {
    private var colorArgb: Int = 0
    private var shaderBrush: Background? = null
    private var shaderState: CachedValue<Shader>? = null
    private var shaderSize: SizeValue? = null
    private var colorState: ComposeColor? = null
    private var drawStyle: PaintDrawStyle? = null
    private var textDecoration: TextDecorationFlags? = null
    private var shadow: TextShadow? = null

    private var _paintDelegate: PaintDelegate? = null
    /**
     * Created on first use only.
     */
    private val paintDelegate: PaintDelegate
        get() {
            _paintDelegate?.let { return it }
            _paintDelegate = PaintDelegate(this)
            return _paintDelegate!!
        }

    fun setTextColorArgb(argb: Int) {
        if (argb == colorArgb) return
        paintDelegate.setColorArgb(argb)
        colorArgb = argb
    }

    fun applyBrush(newBrush: Background?, size: Long, newAlpha: Float) {
        // A null brush clears the shader and every cached shader value.
        if (newBrush == null) {
            shaderState = null
            shaderBrush = null
            shaderSize = null
            shader = null
            return
        }
        when (newBrush) {
            is SolidBackground -> applyColorValue(modulateAlpha(newBrush.value, newAlpha))
            is ShaderBackground -> {
                // Rebuild only on a new brush or size. With an unspecified size, the earlier
                // shader state, possibly null, is reused.
                val needToCreateNewShader = shaderBrush != newBrush ||
                    shaderSize?.packedSize != size

                // 0x7FC000007FC00000 marks an unspecified size
                if (size != 0x7FC000007FC00000L && needToCreateNewShader) {
                    shaderBrush = newBrush
                    shaderSize = SizeValue(size)
                    shaderState = newUnkeyedCachedValue {
                        newBrush.createShader(size)
                    }
                }
                paintDelegate.setShader(shaderState?.value)
                // Cleared so a later solid color equal to the old one is applied again.
                colorState = null
                setAlphaCompat(newAlpha)
            }
        }
    }

    fun applyColorValue(value: Long) {
        // 16 is the unspecified color value
        if ((colorState == null ||
                colorState?.value != value) &&
            value != 16L
        ) {
            // A solid color replaces any shader, so shader caches are dropped.
            colorState = ComposeColor(value)
            color = value.toArgb()
            shader = null
            shaderState = null
            shaderBrush = null
            shaderSize = null
        }
    }

    fun applyDrawStyle(newDrawStyle: PaintDrawStyle?) {
        // Null means keep the current style.
        if (newDrawStyle == null || drawStyle == newDrawStyle) return
        drawStyle = newDrawStyle
        when (newDrawStyle) {
            FillDrawStyle -> {
                style = Paint.Style.FILL
            }
            is StrokeStyle -> {
                // 1 selects the stroke painting style
                paintDelegate.setPaintingStyle(1)
                paintDelegate.setStrokeWidth(newDrawStyle.width)
                paintDelegate.setStrokeMiter(newDrawStyle.miter)
                paintDelegate.setStrokeJoin(newDrawStyle.join)
                paintDelegate.setStrokeCap(newDrawStyle.cap)
                paintDelegate.internalPaint.pathEffect = null
            }
        }
    }

    fun applyShadow(newShadow: TextShadow?) {
        if (newShadow == null || shadow == newShadow) return
        shadow = newShadow
        // None removes the layer rather than drawing a transparent shadow.
        if (newShadow == TextShadow.None) {
            clearShadowLayer()
            return
        }
        setShadowLayer(
            newShadow.blurRadius.let {
                // Android removes the shadow layer for radius 0, so the smallest positive radius
                // keeps a sharp shadow.
                if (it == 0f) Float.MIN_VALUE else it
            },
            Float.fromBits((newShadow.offset shr 32).toInt()),
            Float.fromBits((newShadow.offset and 0xffffffffL).toInt()),
            newShadow.color.toArgb()
        )
    }

    fun applyTextDecoration(newTextDecoration: TextDecorationFlags?) {
        if (newTextDecoration == null || textDecoration == newTextDecoration) return
        textDecoration = newTextDecoration
        val mask = newTextDecoration.mask
        // Bit 1 is underline, bit 2 is line-through
        isUnderlineText = (mask or 1) == mask
        isStrikeThruText = (mask or 2) == mask
    }
}
