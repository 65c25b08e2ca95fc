package unnamed

import android.view.View
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

// 9205357640488583168L is the packed "unspecified" offset; masking with
// 0x7fffffff7fffffffL ignores the sign bits when testing for it.
class MagnifierNode : androidx.compose.ui.d.c, DrawModifierNode, Lifecycled,
    CancelableListener, GlobalPositionAwareNode {

    var centerCallback: Function1<Density, OffsetMath>

    var sizeCallback: Function1<DpSizeValue, Unit>?

    var cornerRadius: Float

    var clippingEnabled: Boolean

    var packedSize: Long

    var zoom: Float

    var elevation: Float

    var fishEyeEnabled: Boolean

    var style: TouchFlingController

    var density: Density? = null

    var sourceView: View? = null

    val sourceState: MutableState<LayoutCoordinates?> = MutableState(null, StatePolicy.instance)

    /**
     * Stays unspecified until updateCenter finds both positions specified.
     */
    var center: Long = 9205357640488583168L

    var update: CachedValue<OffsetMath>? = null

    var drawSignals: VelocityChannel? = null

    var magnifier: PlatformMagnifier? = null

    var lastSize: PackedLongId? = null

    constructor() : super() {
        // The no-argument constructor always throws.
        throw NullPointerException()
    }

    constructor(
        function: Function1<*, *>,
        function1: Function1<*, *>?,
        cornerRadius: Float,
        clippingEnabled: Boolean,
        packedSize: Long,
        zoom: Float,
        elevation: Float,
        fishEyeEnabled: Boolean,
        style: TouchFlingController
    ) : super() {
        this.centerCallback = function as Function1<Density, OffsetMath>
        this.sizeCallback = function1 as Function1<DpSizeValue, Unit>?
        this.cornerRadius = cornerRadius
        this.clippingEnabled = clippingEnabled
        this.packedSize = packedSize
        this.zoom = zoom
        this.elevation = elevation
        this.fishEyeEnabled = fishEyeEnabled
        this.style = style
    }

    override fun setCoordinates(coordinates: LayoutNode) {
        sourceState.value = coordinates
    }

    override fun setCancelListener(item: ViewHolderItem) {
        item.set(MagnifierKeys.PositionKey, { OffsetMath(center) })
    }

    override fun S1() {
        observeCenterChanges()
        drawSignals = ChannelFactory.create(0, 7, null)

        // Refreshes the magnifier once per frame after each draw signal.
        O1().launch(start = CoroutineStart.UNDISPATCHED) {
            // Waits for the first draw before looping; afterwards refreshes at most once per frame
            // after each draw signal, and without a magnifier it just waits for the next signal.
            drawSignals?.receive()

            while (true) {
                if (magnifier != null) {
                    FrameClocks.frameClockOf(kotlin.coroutines.coroutineContext)
                        .withFrameNanos(FrameMillisCallback { _: Long -> })
                    magnifier?.refresh()
                }
                drawSignals?.receive()
            }
        }
    }

    /**
     * Dismisses and clears, so the next specified update creates a new magnifier.
     */
    override fun T1() {
        magnifier?.dismiss()
        magnifier = null
    }

    override fun ContentDrawScope.draw() {
        ui()
        // trySend never suspends draw; a signal that cannot be buffered is dropped.
        drawSignals?.trySend(Unit)
    }

    val currentCenter: Long
        get() {
            if (update == null) {
                // Built once; while the source coordinates are null it yields the unspecified
                // value.
                update = ComposeUtils.newUnkeyedCachedValue {
                    OffsetMath(sourceState.value?.localToRoot(0L) ?: 9205357640488583168L)
                }
            }
            val cached = update
            if (cached != null) {
                return cached.value.packedValue
            }
            return 9205357640488583168L
        }

    fun createMagnifier() {
        magnifier?.dismiss()
        // The view and density found on first creation are kept for later ones.
        val view = sourceView ?: magnifierInstance
        sourceView = view
        val density = density ?: requireLayoutNode().density
        this.density = density
        magnifier = style.tryFling(
            view,
            clippingEnabled,
            packedSize,
            zoom,
            elevation,
            fishEyeEnabled,
            density,
            cornerRadius
        )
        notifySizeChanged()
    }

    fun updateCenter() {
        var density = this.density
        if (density == null) {
            density = requireLayoutNode().density
            this.density = density
        }
        val newPosition = centerCallback.invoke(density).packedValue

        // Both the callback position and the source's root position must be specified; otherwise
        // center resets and the magnifier is dismissed but kept.
        if ((newPosition and 0x7fffffff7fffffffL) != 9205357640488583168L
            && (0x7fffffff7fffffffL and currentCenter) != 9205357640488583168L
        ) {
            // Source root position plus callback offset, e.g. a source at (10, 20) with an offset
            // of (5, 5) gives (15, 25).
            center = OffsetMath.add(currentCenter, newPosition)
            if (magnifier == null) {
                createMagnifier()
            }
            magnifier?.update(
                center,
                9205357640488583168L,
                cornerRadius
            )
            notifySizeChanged()
            return
        }

        center = 9205357640488583168L
        magnifier?.dismiss()
    }

    fun notifySizeChanged() {
        val magnifier = magnifier ?: return
        val density = density ?: return

        // sizeCallback fires only when the size differs from the last reported one, converted to
        // dp with the stored density.
        if (magnifier.size() != lastSize) {
            with(density) {
                sizeCallback?.invoke(
                    magnifier.size().toSize().toDpSize()
                )
            }
            lastSize = magnifier.size()
        }
    }

    override fun observeCenterChanges() {
        Observers.observeReads(this) { updateCenter() }
    }
}
