package unnamed

/**
 * Default implementation of [MutableLongState]. It represents a single Long value that can be backed
 * by the [Snapshot] system.
 *
 * @param value the initial value for the [MutableLongState]
 */
@Stable
open class MutableLongStateImpl(
    value: Long
) : StateObjectImpl(), MutableLongState, SnapshotMutableState<Long> {
    override var value: Long
        get() = next.readable(this).value
        set(value) = next.withCurrent {
            if (it.value != value) {
                next.overwritable(this, it) { this.value = value }
                notifyWrite()
            }
        }

    override val policy get() = referentialEqualityPolicy()

    class LongStateRecord(
        snapshotId: SnapshotId,
        var value: Long
    ) : StateRecord(snapshotId) {
        override fun create(snapshotId: SnapshotId): LongStateRecord =
            LongStateRecord(snapshotId, value)

        override fun create(): LongStateRecord =
            LongStateRecord(currentSnapshot().id, value)

        override fun assign(value: StateRecord) {
            this.value = (value as LongStateRecord).value
        }
    }

    /**
     * Concurrent writes are merged only when both sides hold the same value; otherwise null
     * reports a conflict.
     */
    override fun mergeRecords(
        previous: StateRecord,
        current: StateRecord,
        applied: StateRecord
    ): StateRecord? {
        val a = current as LongStateRecord
        val b = applied as LongStateRecord
        return if (a.value == b.value) a else null
    }

    override val firstStateRecord: StateRecord
        get() = next

    override fun prependStateRecord(value: StateRecord) {
        @Suppress("UNCHECKED_CAST")
        next = value as LongStateRecord
    }

    /**
     * The first record belongs to the snapshot current at construction and holds the initial
     * value.
     */
    private var next: LongStateRecord = LongStateRecord(currentSnapshot().id, value)

    override fun toString(): String =
        "MutableLongState(value=${next.withCurrent { it.value }})" +
            "@${hashCode()}"
}
