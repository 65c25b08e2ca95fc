package unnamed

class ActivityResultDeliverer<O>(
    val registry: ComponentActivity.ResultRegistry,
    val requestCode: Int,
    val output: ResultLauncherContract.Output<O>
) : Runnable {

    override fun run() {
        val obj = output.obj
        val activityResultRegistry = registry
        // An unknown request code delivers nothing.
        val keyByIndexitem = activityResultRegistry.keyByIndex[requestCode] as String?
        if (keyByIndexitem != null) {
            (activityResultRegistry.callbacks[keyByIndexitem] as ActivityResultRegistry.CallbackAndContract<*>?)?.apply {
                if (callback != null) {
                    val resultCallback = callback as ActivityResultCallback<Any?>
                    // The callback runs only if its key was still in callbackKeys; otherwise the
                    // result is dropped.
                    if (activityResultRegistry.callbackKeys.remove(keyByIndexitem)) {
                        resultCallback.onActivityResult(obj)
                        return
                    }
                    return
                }
            }
            // Without a live callback the result is parked under its key, replacing any earlier
            // one.
            activityResultRegistry.pendingKeys.remove(keyByIndexitem)
            activityResultRegistry.pendingResults[keyByIndexitem] = obj
        }
    }
}
