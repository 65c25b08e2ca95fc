package unnamed

import java.util.concurrent.CopyOnWriteArraySet

/** The collector that the analytics initializers register their processors and listeners with. */
typealias AnalyticsEventCollector = Analytics
typealias EventDispatcher = Analytics

public class Analytics(
    private val eventsProcessor: Set<ItemProcessor>,
    private val decorators: Set<EventDecorator>
) {
    // Processors and decorators that the initializers register at startup, beside those handed in.
    private val registeredProcessors = CopyOnWriteArraySet<ItemProcessor>()
    private val registeredDecorators = CopyOnWriteArraySet<EventDecorator>()

    fun register(processor: ItemProcessor) {
        registeredProcessors += processor
    }

    fun addListener(decorator: EventDecorator) {
        registeredDecorators += decorator
    }

    fun dispatch(analyticsEvent: Event) {
        (eventsProcessor + registeredProcessors).forEach { item ->
            kotlin.runCatching {
                if (item.isEligible(analyticsEvent)) {
                    val decoratedEvent = (decorators + registeredDecorators).fold(analyticsEvent) { acc, eventDecorator ->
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
