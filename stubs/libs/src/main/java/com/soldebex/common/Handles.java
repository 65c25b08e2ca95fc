// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// The handles that stand for the core's objects in the view's calls: one number per object.
package com.soldebex.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Handles {
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    private static final Map<Object, Long> ids = new java.util.IdentityHashMap<>();
    private static final AtomicLong next = new AtomicLong(1);

    private Handles() {
    }

    public static synchronized long of(Object object) {
        if (object == null) return 0;
        Long id = ids.get(object);
        if (id == null) {
            id = next.getAndIncrement();
            ids.put(object, id);
            objects.put(id, object);
        }
        return id;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(long handle) {
        return (T) objects.get(handle);
    }
}
