package unnamed;

import org.xml.sax.Attributes;

public final class AttributeList implements Attributes {

    public int length;

    // Five entries per attribute: URI, local name, qualified name, type, value.
    public String[] data;

    public AttributeList() {
        this.length = 0;
        this.data = null;
    }

    public AttributeList(int size) {
    }

    /**
     * Shifts later attributes down by one entry of five strings, then nulls the freed last entry.
     * Example: length 3 and index 0 copy 10 strings from offset 5 to 0, then clear 10 to 14.
     */
    public final void removeAttribute(int index) {
        if (index >= 0) {
            int count = this.length;
            if (index < count) {
                if (index < count - 1) {
                    String[] data = this.data;
                    System.arraycopy(data, (index + 1) * 5, data, index * 5, (count - index - 1) * 5);
                }
                int newLength = this.length - 1;
                int base = newLength * 5;
                String[] data = this.data;
                data[base] = null;
                data[base + 1] = null;
                data[base + 2] = null;
                data[base + 3] = null;
                data[base + 4] = null;
                this.length = newLength;
                return;
            }
        }
        // Any index outside 0 to length-1 throws here.
        String message = new StringBuffer("Attempt to modify attribute at illegal index: ").append(index).toString();
        throw new ArrayIndexOutOfBoundsException(message);
    }

    @Override
    public final int getIndex(String str, String str2) {
        // The first match on URI and local name wins, and -1 means none. With length 0 the loop
        // never reads data, so a null array is not touched.
        int end = this.length * 5;
        for (int i = 0; i < end; i += 5) {
            // equals is called on the stored strings, so the URI and local name in each entry must
            // be non-null; a null argument matches nothing.
            if (this.data[i].equals(str) && this.data[i + 1].equals(str2)) {
                return i / 5;
            }
        }
        return -1;
    }

    @Override
    public final int getLength() {
        return this.length;
    }

    @Override
    public final String getLocalName(int index) {
        // An out-of-range index returns null rather than throwing, unlike removeAttribute.
        if (index >= 0 && index < this.length) {
            return this.data[(index * 5) + 1];
        }
        return null;
    }

    @Override
    public final String getQName(int index) {
        if (index >= 0 && index < this.length) {
            return this.data[(index * 5) + 2];
        }
        return null;
    }

    @Override
    public final String getType(int index) {
        if (index >= 0 && index < this.length) {
            return this.data[(index * 5) + 3];
        }
        return null;
    }

    @Override
    public final String getURI(int index) {
        if (index >= 0 && index < this.length) {
            return this.data[index * 5];
        }
        return null;
    }

    @Override
    public final String getValue(int index) {
        if (index >= 0 && index < this.length) {
            return this.data[(index * 5) + 4];
        }
        return null;
    }

    @Override
    public final String getType(String str, String str2) {
        int end = this.length * 5;
        for (int i = 0; i < end; i += 5) {
            if (this.data[i].equals(str) && this.data[i + 1].equals(str2)) {
                return this.data[i + 3];
            }
        }
        return null;
    }

    @Override
    public final String getValue(String str, String str2) {
        int end = this.length * 5;
        for (int i = 0; i < end; i += 5) {
            if (this.data[i].equals(str) && this.data[i + 1].equals(str2)) {
                return this.data[i + 4];
            }
        }
        return null;
    }

    @Override
    public final int getIndex(String str) {
        // Qualified-name lookups compare only the third string of each entry.
        int end = this.length * 5;
        for (int i = 0; i < end; i += 5) {
            if (this.data[i + 2].equals(str)) {
                return i / 5;
            }
        }
        return -1;
    }

    @Override
    public final String getType(String str) {
        int end = this.length * 5;
        for (int i = 0; i < end; i += 5) {
            if (this.data[i + 2].equals(str)) {
                return this.data[i + 3];
            }
        }
        return null;
    }

    @Override
    public final String getValue(String str) {
        int end = this.length * 5;
        for (int i = 0; i < end; i += 5) {
            if (this.data[i + 2].equals(str)) {
                return this.data[i + 4];
            }
        }
        return null;
    }
}
