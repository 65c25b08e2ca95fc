package unnamed

import com.slack.circuit.runtime.screen.Screen

/**
 * Creates a [RootRecord] for [root], passes it to [block] and returns it.
 */
class RootRecordBuilder(
    @JvmField val root: Screen,
    @JvmField val block: (RootRecord) -> Unit
) : Function0<RootRecord> {

    override fun invoke(): RootRecord {
        // The record wraps root before block runs, so block sees a fully built record and can
        // change it before it is returned.
        val record = RootRecord(RootRecord.Record(root))
        block(record)
        return record
    }
}
