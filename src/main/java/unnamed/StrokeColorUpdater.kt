package unnamed

class StrokeColorUpdater(
    val colorState: ColorState,
    val colorKey: ColorKey,
    val binding: MedicalCertificateCameraViewBinding,
    val context: BaseMedicalCertificateRecognizerActivity
) : Function1<Any, Unit> {
    override fun invoke(target: Any) {
        // The colour is looked up by colorKey.name. A missing or non-Int entry makes the cast
        // throw.
        val color = colorState.colors[colorKey.name] as Int
        binding.finderOverlay.setStrokeColor(
            colorState.colors[colorKey.name] as Int
        )
        // If the drawable is null, the stroke colour is still set but the image stays unchanged.
        context.getDrawable(com.dalnezo.app.android.R.drawable.gallero_sdk_mc_background)?.run {
            setTint(color)
            binding.imageView.setImageDrawable(this)
        }
    }
}
