package unnamed

import io.gallero.sdk.ui.view.licenseplate.LicensePlateCameraView
import kotlin.jvm.internal.Lambda

class LicensePlateCapsUpdater(
    private val state: StringArgumentMap2,
    private val key: StringArgumentKey2<Boolean>,
    private val cameraView: LicensePlateCameraView,
    private val binding: LicensePlateViewBinding,
) : Lambda<Unit>(1), (Any) -> Unit {

    override fun invoke(it: Any) {
        // The cast throws if the value is missing or not a Boolean. The argument it is ignored.
        val showCapsOnCheckFrame = state.values[key.key] as Boolean
        // Both views receive the same setting.
        cameraView.permissionBinding.checkableFrame.setAllCaps(showCapsOnCheckFrame)
        binding.cancelView.setAllCaps(showCapsOnCheckFrame)
    }
}
