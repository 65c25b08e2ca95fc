package unnamed

public class Analytics(
    private val eventsProcessor: Set<ItemProcessor>,
    private val decorators: Set<EventDecorator>
) {
    fun dispatch(analyticsEvent: Event) {
        eventsProcessor.forEach { item ->
            kotlin.runCatching {
                if (item.isEligible(analyticsEvent)) {
                    val decoratedEvent = decorators.fold(analyticsEvent) { acc, eventDecorator ->
                        eventDecorator.decorate(acc)
                    }

                    // A changed event is dispatched again through every processor. An equal event
                    // stops the recursion.
                    item.process(decoratedEvent)?.let { event ->
                        if (event != analyticsEvent) {
                            dispatch(event)
                        }
                    }
                }
            }
        }
    }
}
