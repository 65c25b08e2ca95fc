// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// Walks a dictionary's entries.
package com.soldebex.sdf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DictIterator {
    private final List<Map.Entry<String, Object>> entries;
    private int position;

    DictIterator(Map<String, Object> map) {
        entries = new ArrayList<>(map.entrySet());
    }

    public boolean hasNext() {
        return position < entries.size();
    }

    public Obj key() {
        return new Obj(entries.get(position).getKey(), 0);
    }

    public Obj value() {
        Object value = entries.get(position).getValue();
        return value instanceof Obj ? (Obj) value : new Obj(value, 0);
    }

    public void next() {
        position++;
    }
}
