package unnamed;

public final class HashCachingArrayMap<K, V> extends ArrayMapBase<K, V> {

    public int hashCash;

    @Override // unnamed.ArrayMapBase
    public final void clear() {
        hashCash = 0;
        super.clear();
    }

    @Override // unnamed.ArrayMapBase
    public final int hashCode() {
        if (hashCash == 0) {
            hashCash = super.hashCode();
        }
        return hashCash;
    }

    @Override // unnamed.ArrayMapBase
    public final void putAll(ArrayMapBase divider_factory) {
        this.hashCash = 0;
        super.putAll(divider_factory);
    }

    @Override // unnamed.ArrayMapBase
    public final V removeAt(int i) {
        this.hashCash = 0;
        return super.removeAt(i);
    }

    @Override // unnamed.ArrayMapBase
    public final V setValueAt(int i, V obj) {
        this.hashCash = 0;
        return super.setValueAt(i, obj);
    }

    @Override // unnamed.ArrayMapBase
    public final V put(K obj, V obj2) {
        this.hashCash = 0;
        return super.put(obj, obj2);
    }
}
