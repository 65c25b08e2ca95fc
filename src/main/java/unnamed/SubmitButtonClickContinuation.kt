package unnamed

class SubmitButtonClickContinuation(@JvmField val owner: ScanningResultPresenter, @JvmField val items: ArrayList<Any?>) {
    /**
     * Suspends until the events flow accepts the submit event.
     */
    suspend fun submit() {
        val event = FieldListEvent.Submit(items)
        owner.events.emit(event)
    }
}
