package unnamed

private const val SNAPSHOT_KEY = "com.squareup.workflow1.ui.renderWorkflowIn-snapshot"

internal class SaveWorkflowSnapshot(
    private val saver: Saver?,
) {

    fun save(newValue: RenderingSnapshot) {
        // Without a saver, snapshots are dropped without error.
        if(saver == null) return
        val snapshot = ParcelableSnapshot(newValue.snapshot)
        when {
            // Saving fails with an exception when the wrapped snapshot is not one of the accepted
            // types, instead of storing it silently.
            AcceptedTypes.classes.any { it.isInstance(snapshot) } -> {
                // an observable holder registered for the key receives the value as well
                (saver.liveValues[SNAPSHOT_KEY] as? ObservableValue)?.setValue(snapshot)
                saver.storage.store(snapshot, SNAPSHOT_KEY)
            }
            else -> {
                throw IllegalArgumentException(
                    "Can't put value with type ${ParcelableSnapshot::class.java} into saved state"
                )
            }
        }
    }
}
