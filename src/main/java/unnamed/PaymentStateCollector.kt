package unnamed

import kotlinx.coroutines.flow.FlowCollector

class PaymentStateCollector<T>(@JvmField val service: DefaultLimitationsService) : FlowCollector<ToolEvent> {
    /**
     * Each tool event is reported to the strategy as one execution of that tool.
     */
    override suspend fun emit(value: ToolEvent) {
        service.strategy.onToolExecuted(value.tool)
    }
}
