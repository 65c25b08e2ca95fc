package unnamed

class CameraOpenedHandler(
    val thisScope: Any,
    val additionalOptions: Any
) : JsFunction<JsContext>, CameraOpenCallback {

    /**
     * Each call works on a copy, so the original context never gets the new entry.
     */
    override fun apply(value: JsValue): JsContext = (thisScope as JsContext).copy().also {
        it.put(additionalOptions as String, value)
    }

    /**
     * The tag is set on every open, but the picture size and callback run only while the option is
     * active.
     */
    override fun onOpened() {
        val host = thisScope as CameraHost
        host.cameraView.putTag("cameraOpened", true)
        val options = additionalOptions as CameraOpenOption
        if (options.isActive) {
            host.cameraView.setClosestPictureSize()
            options.onCameraOpened()
        }
    }
}
