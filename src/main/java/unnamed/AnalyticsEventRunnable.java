package unnamed;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

public final class AnalyticsEventRunnable implements Runnable {
    
    public final String tag;
    public final String eventName;
    public final Object payload;
    public final Object source;
    public final int kind;
    
    public AnalyticsEventRunnable(ProviderHolder owner, AtomicReference data, String eventName, String additionalName) {
        this.kind = 0;
        this.payload = data;
        this.tag = eventName;
        this.eventName = additionalName;
        this.source = owner;
    }
    
    public AnalyticsEventRunnable(ServiceHolder owner, String eventName, String additionalName, Bundle additionalData) {
        this.kind = 1;
        this.tag = eventName;
        this.eventName = additionalName;
        this.payload = additionalData;
        this.source = owner;
    }
    
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                var session = ((AppProvider) ((ProviderHolder) source).provider).getSession();
                session.begin();
                session.flush();
                var data = session.open(false);
                
                var mOrderData = (AtomicReference) payload;
                var taskName = tag;
                var eventData = eventName;
                
                var sessionTask = new SessionTask(session, mOrderData, taskName, eventData, data);
                session.execute(sessionTask);
                break;
            }
            default: {
                var service = (MeasurementService) ((ServiceHolder) source).service;
                var eventStore = service.getEventStore();
                
                service.getClock().getClass();
                long currentTime = System.currentTimeMillis();
                
                var event = eventStore.logEvent(eventName,
                        (Bundle) payload, "auto", currentTime, false);
                
                Ensure.notNull(event);
                
                service.emit(tag, event);
                break;
            }
        }
    }
}
