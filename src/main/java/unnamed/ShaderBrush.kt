package unnamed

import android.graphics.Shader

/**
 * Applies a [Shader] created by [createShader] to a paint. The Shader is created again
 * whenever the size passed to [draw] changes.
 */
abstract class ShaderBrush : ShapePainter() {

    var shader: Shader? = null
    // Two packed NaN floats: no size recorded yet
    var shaderSize = 9205357640488583168L
    final override fun draw(alpha: Float, size: Long, paint: DrawPaint) {
        var shader = shader
        // A new shader is built when none exists or the size differs from the recorded one.
        if (shader == null || !Sizes.areEqual(shaderSize, size)) {
            // An empty size clears both the shader and the recorded size, so the next non-empty
            // size builds a new one.
            shader = if (Sizes.isEmpty(size)) {
                this.shader = null
                shaderSize = 9205357640488583168L
                null
            } else {
                createShader(size).also {
                    this.shader = it
                    shaderSize = size
                }
            }
        }
        // Each paint property is written only when it differs.
        val black = Colors.Black
        if (!Colors.areEqual(paint.color, black)) {
            paint.color = black
        }
        if (paint.shader != shader) {
            paint.shader = shader
        }
        if (paint.alpha == alpha) {
            return
        }
        paint.alpha = alpha
    }

    /**
     * Creates a Shader for the given environment size.
     * @param size the dimension of the environment in which this shader is rendered in
     */
    abstract fun createShader(size: Long): Shader
}
