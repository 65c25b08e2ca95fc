package unnamed

open class SnapshotMutableState<T>(
    value: T,
    override val policy: StateFactoryPolicy<T>
) : StateRecordBase(), MutableState2<T> {
    /**
     * Outside the root snapshot, a second record with id 1 is chained after the first, holding the
     * same value.
     */
    private var current: Record<T> = nextSnapshot().let { snapshot ->
        Record(snapshot.nextId(), value).apply {
            if (snapshot !is RootSnapshot) {
                next = Record(1, value)
            }
        }
    }
    override var value: T
        get() = readable(current, this).value
        set(value) {
            val status = writable(current)
            val equivalent = policy.equivalent(status.value, value)
            // A write that the policy deems equivalent makes no new record and sends no write
            // notification.
            if(!equivalent) {
                val record = current
                val snapshot: Snapshot
                // The record is locked while snapshotLock is held. notifyWrite runs after the lock
                // is released.
                synchronized(snapshotLock) {
                    snapshot = nextSnapshot()
                    (lock(record, this, snapshot, status) as Record<T>).value = value
                }
                notifyWrite(snapshot, this)
            }
        }

    /**
     * Conflicting writes merge only when the policy deems current and applied equivalent.
     * Otherwise null is returned.
     */
    override fun mergeRecords(
        previous: StateRecord,
        current: StateRecord,
        applied: StateRecord
    ): StateRecord? = if (policy.equivalent(
            (current as Record<T>).value,
            (applied as Record<T>).value
        )
    ) current else null

    override fun firstRecord(): StateRecord {
        return current
    }

    override fun prependRecord(value: StateRecord) {
        current = value as Record<T>
    }

    override fun toString(): String =
        "MutableState(value=${writable(current).value})@${hashCode()}"

    class Record<T>(snapshotId: Long, var value: T) : StateRecord(snapshotId) {
        override fun assign(value: StateRecord) {
            this.value = (value as Record<T>).value
        }

        override fun create(): StateRecord = Record(nextSnapshot().nextId(), value)
        override fun createFor(snapshotId: Long): StateRecord = Record(snapshotId, value)
    }
}
