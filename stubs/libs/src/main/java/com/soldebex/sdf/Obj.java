// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// A dictionary object: string keys to values (numbers, strings, bytes, nested dictionaries).
package com.soldebex.sdf;

import java.util.LinkedHashMap;
import java.util.Map;

public class Obj {
    final Map<String, Object> entries = new LinkedHashMap<>();
    private final Object value;
    private final long key;

    public Obj(Object value, long key) {
        this.value = value;
        this.key = key;
    }

    /** The dictionary that [handle] names (a new one for 0). */
    public static Obj create(long handle, Object owner) {
        Obj obj = ObjSet.objects.get(handle);
        return obj != null ? obj : new Obj(null, 0);
    }

    public Obj findObj(String name) {
        Object found = entries.get(name);
        return found instanceof Obj ? (Obj) found : found == null ? null : new Obj(found, 0);
    }

    public long getHandle() {
        return key;
    }

    /** The object number of the object in its document. */
    public long getObjNum() {
        return key;
    }

    public long getObjectKey() {
        return key;
    }

    public void putBool(String name, boolean value) {
        entries.put(name, value);
    }

    public void putNumber(String name, double value) {
        entries.put(name, value);
    }

    public void putString(String name, String value) {
        entries.put(name, value);
    }

    public void putBytes(String name, byte[] value) {
        entries.put(name, value);
    }

    public Obj putDict(String name) {
        Obj dict = new Obj(null, 0);
        entries.put(name, dict);
        return dict;
    }

    public DictIterator getDictIterator() {
        return new DictIterator(entries);
    }

    public String getName() {
        return getAsPDFText();
    }

    public String getAsPDFText() {
        return value == null ? "" : value instanceof byte[] ? new String((byte[]) value) : String.valueOf(value);
    }

    public byte[] getBuffer() {
        return value instanceof byte[] ? (byte[]) value : getAsPDFText().getBytes();
    }
}
