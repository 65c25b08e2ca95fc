package unnamed;

import java.util.Arrays;

public final class StringValue2 extends ValueKey {
    public final String value;
    
    public StringValue2(String value) {
        this.value = value;
    }
    
    @Override
    public int getKind() {
        return ValueKey.kindOf((byte) 96);
    }
    
    @Override
    public int compareTo(Object other) {
        var o = (ValueKey) other;
        int kind = o.getKind();
        int selfKind = ValueKey.kindOf((byte) 96);
        
        if (selfKind != kind) {
            return selfKind - o.getKind();
        }
        
        var key = (StringValue2) other;
        var value1 = key.value;
        var len = value1.length();
        
        var value2 = this.value;
        if (value2.length() != len) {
            return value2.length() - value1.length();
        }
        
        return value2.compareTo(value1);
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        
        var key = (StringValue2) o;
        return value.equals(key.value);
    }
    
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{ValueKey.kindOf((byte) 96), value});
    }
    
    @Override
    public String toString() {
        return StringConcat.concat(new StringBuilder("\""), value, "\"");
    }
}
