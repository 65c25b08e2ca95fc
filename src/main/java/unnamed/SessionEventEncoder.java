package unnamed;

import java.io.IOException;

public final class SessionEventEncoder implements ObjectEncoder {
    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();
    public static final FieldDescriptor EVENT_TYPE = FieldDescriptor.of("eventType");
    public static final FieldDescriptor SESSION_DATA = FieldDescriptor.of("sessionData");
    public static final FieldDescriptor APPLICATION_INFO = FieldDescriptor.of("applicationInfo");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts are unchecked. The event type is always SESSION_START, whatever the event
        // holds. Only session data and application info are taken from the event.
        SessionEvent sessionEvent = (SessionEvent) obj;
        EncoderContext context = (EncoderContext) obj2;
        EventType eventType = EventType.SESSION_START;
        context.add(EVENT_TYPE, eventType);
        SessionInfo sessionData = sessionEvent.sessionData;
        context.add(SESSION_DATA, sessionData);
        AppInfo applicationInfo = sessionEvent.applicationInfo;
        context.add(APPLICATION_INFO, applicationInfo);
    }
}
