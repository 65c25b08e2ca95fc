package unnamed

import kotlinx.coroutines.flow.FlowCollector

public class SafeFlowCollector<T : Any>(
    public val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    /**
     * Passes on only strings containing "subscription_plans". A value that is not a String throws
     * ClassCastException.
     */
    override suspend fun emit(value: T) {
        if ((value as String).contains("subscription_plans")) {
            downstream.emit(value)
        }
    }
}
