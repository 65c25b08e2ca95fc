package unnamed

/**
 * Setters skip equal values, so only real changes set bits in changedFlags: 1 scaleX, 2 scaleY, 8
 * translationX, 0x20 translationZ, 0x40 color, 0x80 shadowColor, 0x400 shadowElevation, 0x800
 * rotationZ, 0x1000 transformOrigin, 0x2000 shape, 0x4000 clip, 0x20000 renderEffect. Nothing in
 * this class clears the flags, so whoever reads them must reset changedFlags.
 */
class MutableModifierState : ProgressListener {
    @JvmField
    var scaleX: Float = 1f

    @JvmField
    var scaleY: Float = 1f

    @JvmField
    var alpha: Float = 1.0f

    @JvmField
    var translationX: Float = 0f

    @JvmField
    var translationY: Float = 0f

    @JvmField
    var translationZ: Float = 0f

    @JvmField
    var color: Long = 0L

    @JvmField
    var shape: Measurer? = null

    @JvmField
    var clip: Boolean = false

    @JvmField
    var renderEffect: RenderEffect? = null

    @JvmField
    var shadowElevation: Float = 0f

    @JvmField
    var shadowColor: Long = 0L

    @JvmField
    var rotationZ: Float = 0f

    @JvmField
    var transformOrigin: Long = 0L

    /**
     * Bit set of the properties that were changed through the setters below.
     */
    @JvmField
    var changedFlags: Int = 0

    @JvmField
    var size: Long = 0L

    @JvmField
    var density: DrawScope? = null

    @JvmField
    var layoutDirection: LayoutDirection? = null

    @JvmField
    var outline: LayerOutline? = null

    /**
     * density must be assigned before either getter runs; otherwise the non-null assertion throws.
     */
    override fun getFontScale(): Float = density!!.getFontScale()
    override fun getDensity(): Float = density!!.getDensity()

    override fun setTranslationZ(value: Float) {
        if (translationY != value) {
            changedFlags = changedFlags or 0x10
            translationY = value
        }
    }

    override fun setScaleX(value: Float) {
        if (scaleX != value) {
            changedFlags = changedFlags or 1
            scaleX = value
        }
    }

    override fun setScaleY(value: Float) {
        if (scaleY != value) {
            changedFlags = changedFlags or 2
            scaleY = value
        }
    }

    override fun setAlpha(value: Float) {
        if (alpha != value) {
            changedFlags = changedFlags or 4
            alpha = value
        }
    }

    override fun setTranslationX(value: Float) {
        if (translationX != value) {
            changedFlags = changedFlags or 8
            translationX = value
        }
    }

    override fun setTranslationZ2(value: Float) {
        if (translationZ != value) {
            changedFlags = changedFlags or 0x20
            translationZ = value
        }
    }

    override fun setShadowElevation(value: Float) {
        if (shadowElevation != value) {
            changedFlags = changedFlags or 0x400
            shadowElevation = value
        }
    }

    override fun setRotationZ(value: Float) {
        if (rotationZ != value) {
            changedFlags = changedFlags or 0x800
            rotationZ = value
        }
    }

    override fun setTransformOrigin(value: Long) {
        if (transformOrigin != value) {
            changedFlags = changedFlags or 0x1000
            transformOrigin = value
        }
    }

    override fun setShape(value: Measurer) {
        if (shape != value) {
            changedFlags = changedFlags or 0x2000
            shape = value
        }
    }

    override fun setClip(value: Boolean) {
        if (clip != value) {
            changedFlags = changedFlags or 0x4000
            clip = value
        }
    }

    /**
     * A non-null effect that is not a RenderEffect throws ClassCastException, after its flag bit
     * has already been set.
     */
    override fun setRenderEffect(effect: OutlineHolder?) {
        if (renderEffect != effect) {
            changedFlags = changedFlags or 0x20000
            renderEffect = effect as RenderEffect?
        }
    }

    override fun setColor(value: Long) {
        if (color != value) {
            changedFlags = changedFlags or 0x40
            color = value
        }
    }

    override fun setShadowColor(value: Long) {
        if (shadowColor != value) {
            changedFlags = changedFlags or 0x80
            shadowColor = value
        }
    }

    override fun getSize(): Long {
        return size
    }

    override fun onReset() {

    }

    override fun onLayoutChanged() {
    }

    override fun onDetach() {

    }

}
