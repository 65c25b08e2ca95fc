package unnamed

class LifecycleStartObserver(
  val registry: ResultRegistry, val
  key: String, val callback: ResultCallback, val restorer: ResultContract<*>
) : LifecycleEventListener {
  override fun onStateChanged(source: LifecycleHolder, event: ComponentLifecycle.Event) {
    if (ComponentLifecycle.Event.ON_START == event) {
      // The callback is registered before delivery so results arriving during start find it.
      registry.callbacks[key] = ResultRegistry.CallbackEntry(restorer, callback)
      // A queued result is removed before delivery, so it is handed over once.
      if (registry.pendingResults.containsKey(key)) {
        val pendingValue = registry.pendingResults[key]
        registry.pendingResults.remove(key)
        callback.onResult(pendingValue)
      }
      val savedState = registry.pendingResultBundle
      // A result saved in the bundle is parsed with the contract and also delivered once.
      val entry = BundleReader.read(key, savedState) as ResultRecord?
      if (entry != null) {
        savedState.remove(key)
        val value = entry.resultCode
        callback.onResult(restorer.parseResult(entry.data, value))
      }
    } else if (ComponentLifecycle.Event.ON_STOP == event) {
      // Stopping drops only the callback, so results received meanwhile are queued until the next
      // start.
      registry.callbacks.remove(key)
    } else if (ComponentLifecycle.Event.ON_DESTROY == event) {
      registry.unregister(key)
    }
  }
}
