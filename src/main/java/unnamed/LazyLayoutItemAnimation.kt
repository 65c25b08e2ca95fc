package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LazyLayoutItemAnimation(val scope: CoroutineScope, val animationHost: AnimationHost?, val onUpdate: () -> Unit) {

    var targetSize: FadeAnimationSpec? = null
    var placementAnimation: PlacementSpec<MatrixMath>? = null
    var lastSize: FadeAnimationSpec? = null
    var hasPlacement: Boolean = false
    val isDisappearing: MutableState<Boolean> = ComposeUtils.createMutableState(false)
    val isAppearing: MutableState<Boolean> = ComposeUtils.createMutableState(false)
    val isPlacing: MutableState<Boolean> = ComposeUtils.createMutableState(false)
    val isAnimatingOut: MutableState<Boolean> = ComposeUtils.createMutableState(false)
    var placementOffset: Long = UNSET_SIZE
    var offsetDelta: Long = 0L
    /**
     * Null without an animation host, which disables the fade in animateAppearance.
     */
    var fadeRenderer: GraphicsLayerSink? = animationHost?.createRenderer()
    val offsetAnimatable = AnimatableState(MatrixMath(0L), SharedFloatSpec.DEFAULT_OFFSET)
    val alphaAnimatable = AnimatableState(1.0f, SharedFloatSpec.DEFAULT_ALPHA)
    val targetOffsetState: MutableState<MatrixMath> = ComposeUtils.createMutableState(MatrixMath(0L))
    /**
     * Declared after placementOffset so it starts as UNSET_SIZE.
     */
    var lastOffset: Long = placementOffset

    fun animateAppearance() {
        val renderer = this.fadeRenderer
        val spec = this.targetSize

        // Starts a fade only if none is running and both a spec and a renderer exist.
        if (!isAppearing.value && spec != null && renderer != null) {
            setAppearing(true)
            val placed = isPlaced()
            val startHidden = !placed

            // The renderer is hidden at once, so the item does not appear opaque for a frame
            // before the coroutine starts.
            if (!placed) {
                renderer.setAlpha(0.0f)
            }

            scope.launch {
                try {
                    if (startHidden) {
                        alphaAnimatable.snapTo(0.0f)
                    }

                    alphaAnimatable.animateTo(1.0f, spec) {
                        renderer.setAlpha(value)
                        onUpdate()
                    }
                } finally {
                    setAppearing(false)
                }

            }
        } else if (isPlaced()) {
            renderer?.setAlpha(1.0f)
            scope.launch {
                alphaAnimatable.snapTo(1.0f)
            }
        }
    }

    fun isPlaced(): Boolean = isPlacing.value

    /**
     * Stops running animations, resets placement state and hands the renderer back. Afterwards
     * animateAppearance does nothing, because fadeRenderer stays null.
     */
    fun release() {
        if (isDisappearing.value) {
            setDisappearing(false)
            scope.launch {
                offsetAnimatable.stop()
            }

        }
        if (isAppearing.value) {
            setAppearing(false)
            scope.launch {
                alphaAnimatable.stop()
            }
        }
        if (isPlaced()) {
            setPlacing(false)
            scope.launch {
                alphaAnimatable.stop()
            }
        }

        hasPlacement = false
        setTargetOffset(0L)
        placementOffset = UNSET_SIZE
        // The renderer goes back to the host before the reference is dropped.
        this.fadeRenderer?.let { this.animationHost?.release(it) }

        this.fadeRenderer = null
        this.targetSize = null
        this.lastSize = null
        this.placementAnimation = null
    }

    fun setAppearing(value: Boolean) {
        isAppearing.value = value
    }

    fun setPlacing(value: Boolean) {
        isPlacing.value = value
    }

    fun setDisappearing(value: Boolean) {
        isDisappearing.value = value
    }

    fun setTargetOffset(offset: Long) {
        targetOffsetState.value = MatrixMath(offset)
    }

    companion object {
        // Packed offset with Int.MAX_VALUE in both halves, marking an unset position.
        val UNSET_SIZE: Long = (Int.MAX_VALUE.toLong() and 0xffffffffL) or (Int.MAX_VALUE.toLong() shl 32)
    }
}
