package unnamed;

import java.util.HashMap;

/**
 * Session access: clock, validity, timestamps and creation.
 */
public interface SessionOps {
    Clock getClock();
    Clock getSnapshot(Session session);
    boolean isValid(Session session);
    boolean isActive();
    long getTimestamp(Session session);

    <R extends SessionRecord> R copyWithTimeout(R record, long timeout);

    Session createSession(HashMap metadata,
                          SessionConfig config);
}
