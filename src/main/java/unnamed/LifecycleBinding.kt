package unnamed

class LifecycleBinding(
  @JvmField val lifecycle: Lifecycle,
  @JvmField val dispatchQueue: DispatchQueue,
  parentJob: StorageKey
) {
  // Observer to cancel job on destroy.
  @JvmField val observer = DispatcherLifecycleObserver(this, parentJob)
  init {
    // An already destroyed lifecycle cancels the job and detaches right away.
    if (lifecycle.currentState() == Lifecycle.State.DESTROYED) {
      parentJob.cancel(null)
      detach()
    } else {
      lifecycle.addObserver(observer)
    }
  }
  fun detach() {
    // Removing the observer first means a later destroy event no longer reaches this binding.
    lifecycle.removeObserver(observer)
    dispatchQueue.finished = true
    dispatchQueue.drainQueue()
  }
}
