package unnamed

internal class AllCapsUpdater(private val combinedArguments: ArgumentMap, private val key: ArgumentKey, private val binding: ScannerLayoutBinding, private val cameraViewHolder: CameraViewHolder) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        // The argument value must be a non-null Boolean under key.name, or the cast throws.
        val isAllCaps = combinedArguments.values[key.name] as Boolean
        binding.titleText.isAllCaps = isAllCaps
        binding.statusText.isAllCaps = isAllCaps
        // Applies the same caps setting to the permission action button inside the camera view.
        cameraViewHolder.cameraView.getPermissionBinding().actionButton.isAllCaps = isAllCaps
    }
}
