package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Lazily parsed field whose equality, hash code and text come from its parsed value.
 */
public final class LazyFieldValue extends LazyValueHolder {
    
    @Override
    public final boolean equals(Object obj) {
        return getValue(null).equals(obj);
    }
    
    @Override
    public final int hashCode() {
        return getValue(null).hashCode();
    }
    
    @Override
    public final String toString() {
        return getValue(null).toString();
    }
    
    /**
     * Implements an Iterator to wrap around iterators for a Map.
     *
     * @param <K> the type of the key for the Map Entry
     */
    public static final class LazyFieldIterator<K> implements Iterator {
        public Iterator<Map.Entry<K, Object>> delegate;
        
        @Override
        public boolean hasNext() {
            return delegate.hasNext();
        }
        
        @Override
        public Object next() {
            var entry = delegate.next();
            
            if (entry.getValue() instanceof LazyFieldValue) {
                LazyFieldEntry lazyFieldEntry = new LazyFieldEntry<>();
                
                lazyFieldEntry.entry = entry;
                
                return lazyFieldEntry;
            }
            
            return entry;
        }
        
        @Override
        public void remove() {
            delegate.remove();
        }
    }
    
    /**
     * Implements a Map.Entry to wrap around real entries for a Map
     *
     * @param <K> the type of the key for this Map Entry
     */
    public static final class LazyFieldEntry<K> implements Map.Entry<K, Object> {
        
        public Map.Entry<K, LazyFieldValue> entry;
        
        @Override
        public K getKey() {
            return entry.getKey();
        }
        
        /* Returns the parsed value of the lazy field. */
        @Override
        public Object getValue() {
            LazyValueHolder value = entry.getValue();
            
            if (value == null) {
                return null;
            }
            
            return value.getValue(null);
        }
        
        @Override
        public Object setValue(Object object) {
            if (!(object instanceof MessageLite2)) {
                throw new IllegalArgumentException(
                        "LazyField now only used for MessageSet, "
                                + "and the value of MessageSet must be an instance of MessageLite");
            }
            
            LazyValueHolder entryValue = entry.getValue();
            MessageLite2 previous = entryValue.value;
            
            var newValue = (MessageLite2) object;
            
            entryValue.delayed = null;
            entryValue.value = newValue;
            
            return previous;
        }
    }
}
