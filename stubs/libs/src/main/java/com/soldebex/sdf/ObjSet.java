// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// Makes dictionaries and hands out the handles they are passed by.
package com.soldebex.sdf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ObjSet {
    static final Map<Long, Obj> objects = new ConcurrentHashMap<>();
    private static final AtomicLong next = new AtomicLong(1);

    public Obj createDict() {
        long handle = next.getAndIncrement();
        Obj dict = new Obj(null, handle);
        objects.put(handle, dict);
        return dict;
    }
}
