package unnamed

class LifecycleAdapter(@JvmField val generatedAdapter: GeneratedAdapter) : LifecycleStateListener {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The adapter is called twice for every event.
        generatedAdapter.dispatch()
        generatedAdapter.dispatch()
    }
}
