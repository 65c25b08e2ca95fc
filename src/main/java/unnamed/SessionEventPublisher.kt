package unnamed

/**
 * Publishes [SessionEvent]s as JSON through the FIREBASE_APPQUALITY_SESSION transport.
 */
class SessionEventPublisher(
    private val transportFactoryProvider: Provider<TransportFactory>,
) : SessionPublisher {

    override fun publish(sessionEvent: SessionEvent) {
        // A transport is requested on every publish. Events are encoded as JSON and scheduled at
        // default priority.
        val transport = transportFactoryProvider.get().getTransport(
            "FIREBASE_APPQUALITY_SESSION",
            Encoding("json"),
            CallbackDispatcher2(
                this, 4
            )
        )
        transport.schedule(
            Event(sessionEvent, Priority.DEFAULT),
            ScheduleCallback()
        )
    }
}
