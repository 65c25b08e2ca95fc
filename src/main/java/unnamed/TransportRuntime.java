package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

/**
 * Singleton that creates {@link EncoderFactory} objects.
 */
public final class TransportRuntime {

    /**
     * Holds the built component; volatile so the double-checked initialize publishes a fully built
     * component to other threads.
     */
    public static volatile TransportComponent INSTANCE;

    public final Clock eventClock;
    public final Clock uptimeClock;
    public final Scheduler scheduler;
    public final EventStore eventStore;

    public TransportRuntime(
            Clock eventClock,
            Clock uptimeClock,
            Scheduler scheduler,
            EventStore eventStore,
            ExecutorConfig executor) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
        this.eventStore = eventStore;
        // Schedules an init task on the work executor from inside the constructor, so it may run
        // before construction returns.
        executor.workExecutor.execute(new InitTask(executor, 5));
    }

    /**
     * Throws IllegalStateException until initialize has run at least once.
     */
    public static TransportRuntime getInstance() {
        TransportComponent component = INSTANCE;
        if (component == null) {
            throw new IllegalStateException("Not initialized!");
        }

        return component.runtimeProvider.get();
    }

    /**
     * Double-checked locking: only the first call builds the component, and later contexts are
     * ignored.
     */
    public static void initialize(Context context) {
        if (INSTANCE == null) {
            synchronized (TransportRuntime.class) {
                if (INSTANCE == null) {
                    TransportComponentBuilder requiresInjector = new TransportComponentBuilder();
                    requiresInjector.context = Objects.requireNonNull(context);
                    INSTANCE = requiresInjector.build();
                }
            }
        }
    }

    public EncoderFactory newTransport(Destination destination) {
        Set<Encoding> of;
        if (destination != null) {

            // Any non-null destination uses the shared encoding set, wrapped read-only.
            of = Collections.unmodifiableSet(Destination.encodings);
        } else {
            of = Collections.singleton(new Encoding("proto"));
        }

        EventPriority c = EventPriority.DEFAULT;
        // A null destination has no names, so its extras stay null.
        String str = destination != null ? destination.primary : null;
        String str2 = destination != null ? destination.secondary : null;
        // Extras are null only when both names are null; otherwise "1$" + primary + "\" +
        // secondary, with a null secondary written as empty.
        byte[] extras = (str2 == null && str == null)
                ? null
                : ToStringHelper.concat("1$", str, "\\", str2 != null ? str2 : "").getBytes(Charset.forName("UTF-8"));
        return new EncoderFactory(of, new TransportContext("cct", extras, c), this);
    }
}
