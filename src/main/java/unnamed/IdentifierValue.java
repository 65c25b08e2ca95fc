package unnamed;

import androidx.camera.core.impl.Identifier;

import androidx.annotation.NonNull;

public final class IdentifierValue extends Identifier {
    public final Object value;

    /**
     * value must be non-null, because equals and hashCode dereference it.
     */
    public IdentifierValue(Object value) {
        this.value = value;
    }

    @NonNull
    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof Identifier) {
            Identifier that = (Identifier) obj;
            // Compares against any Identifier through getValue, not only against this class.
            return this.value.equals(that.getValue());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // For example, a value whose hash is 0 gives 1000003.
        int h = 1000003;
        h ^= value.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Identifier{value=" + value + "}";
    }
}
