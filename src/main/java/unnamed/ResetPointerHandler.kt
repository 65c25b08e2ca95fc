package unnamed

import io.gallero.sdk.ui.view.vin.VinScannerCameraView

/**
 * caseIndex picks the action, and each cast throws if its field has another type.
 */
class ResetPointerHandler(
    val state: Any?,
    val key: Any?,
    val view: Any?,
    val binding: Any?,
    val caseIndex: Int,
) : CV0(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                return ResetDisposable(
                    binding as FS,
                    key as Ie1,
                    view as Ie1,
                    state as () -> Unit
                )
            }
            else -> {
                // Throws if the stored value is null or not a Boolean.
                val value = (state as Kt2).a.get((key as Lt2).a) as Boolean

                val permissionBinding = (view as VinScannerCameraView).permissionBinding
                // The same flag is applied as all-caps to both views.
                permissionBinding.e.setAllCaps(value)

                val getRoot = (binding as MP1).c
                getRoot.setAllCaps(value)
                return Unit
            }
        }
    }
}
