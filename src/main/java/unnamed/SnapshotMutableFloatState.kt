package unnamed

open class SnapshotMutableFloatState : StateRecordBase(), MutableFloatValue, MutableState2<Float> {

    lateinit var currentRecord: FloatStateRecord

    override fun prependStateRecord(value: StateRecord) {
        currentRecord = value as FloatStateRecord
    }

    override var floatValue: Float
        get() = readable(currentRecord, this).value
        set(value) {
            val readable = current(currentRecord)
            // Writing an equal value is a no-op: no record is overwritten and no write is
            // notified.
            if (readable.value == value) {
                return
            }
            val record = currentRecord
            // Picking the snapshot and overwriting its record happen together under the lock, so
            // the written record belongs to that snapshot.
            val snapshot = synchronized(snapshotInitializer) {
                val snapshot = currentSnapshot()
                (overwritable(record, this, snapshot, readable) as FloatStateRecord).value = value
                snapshot
            }

            // Observers are notified after the lock is released.
            notifyWrite(snapshot, this)
        }

    override val firstStateRecord: StateRecord
        get() = currentRecord

    override val policy: StateFactoryPolicy<Float>
        get() = ComposeSupport.defaultPolicy as StateFactoryPolicy<Float>

    override fun mergeRecords(previous: StateRecord, current: StateRecord, applied: StateRecord): StateRecord? {
        current as FloatStateRecord
        applied as FloatStateRecord
        // Concurrent writes merge only when both hold the same value; returning null reports a
        // conflict.
        return if (current.value == applied.value) current else null
    }

    override fun toString(): String {
        return "MutableFloatState(value=${current(currentRecord).value})@${hashCode()}"
    }

    class FloatStateRecord(snapshotId: Long, var value: Float) : StateRecord(snapshotId) {
        override fun assignValue(other: StateRecord) {
            this.value = (other as FloatStateRecord).value
        }

        override fun createRecord(): StateRecord {
            // A new record carries the id of the snapshot current when it is created.
            return copyForSnapshot(currentSnapshot().snapshotId)
        }

        override fun copyForSnapshot(snapshotId: Long): StateRecord {
            return FloatStateRecord(snapshotId, this.value)
        }
    }
}
