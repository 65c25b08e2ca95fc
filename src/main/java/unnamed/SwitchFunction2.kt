package unnamed

import kotlin.math.roundToInt

/**
 * kind selects the behaviour, and each branch casts owner, state and initialValue to the types it
 * needs.
 */
class SwitchFunction2(
    val owner: Any,
    val state: Any,
    val initialValue: Any,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // The throwable is ignored; a new target goes to the callback only while the sheet
            // isn't completed.
            0 -> {
                (value as Throwable?)
                if (!(owner as SheetState).isCompleted()) {
                    val target = (initialValue as ValueProvider).factory!!()
                    (state as ResultCallback).onResult(target)
                }
                return Unit
            }
            1 -> {
                val target = (value as PackedSize.PlaceableResult)
                val lookingAhead =
                    (owner as Composer2Scope).isLookingAhead()

                val node = state as AnchoredOffsetNode
                // While looking ahead, the anchor for the target value is used instead of the
                // current offset.
                val offset =
                    if (lookingAhead) node.state.anchors().positionOf(node.state.targetValue.value) else node.state.requireOffset()

                val mode = node.orientation
                // The offset moves only along the node's orientation; the other axis stays at 0.
                val xOffset = if (mode == Orientation.Horizontal) offset else 0f
                val yOffset = if (mode == Orientation.Vertical) offset else 0f

                // The flag is true only while this place call runs.
                target.motionFramePlacement = true
                target.place(initialValue as PackedSize, xOffset.roundToInt(), yOffset.roundToInt(), 0f)
                target.motionFramePlacement = false
                return Unit
            }
            else -> {
                (value as UnitValue?)

                // The returned disposable holds the owner, the observer and ref.
                val ref = DisposableHandle()
                val lifecycleObserverImpl = LifecycleObserverImpl(
                    state as LifecycleOwnerAdapter,
                    ref,
                    initialValue as Function1<Any?, UnitValue>
                )
                val lifecycleOwner = owner as LifecycleOwner
                lifecycleOwner.lifecycle.addObserver(lifecycleObserverImpl)
                return LifecycleDisposable(
                    lifecycleOwner,
                    lifecycleObserverImpl,
                    ref
                )
            }
        }
    }
}
