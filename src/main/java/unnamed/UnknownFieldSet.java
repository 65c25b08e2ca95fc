package unnamed;

import java.util.Arrays;

/**
 * Stores fields as parallel tag and value arrays; only the first count slots are in use.
 */
public final class UnknownFieldSet {

    /**
     * Shared empty immutable set; addField on it throws.
     */
    public static final UnknownFieldSet DEFAULT_INSTANCE = new UnknownFieldSet(0, new int[0], new Object[0], false);

    /**
     * The cached serialized size, or -1 if not computed yet.
     */
    public int memoizedSize = -1;

    /**
     * The number of elements in the set.
     */
    public int count;

    /**
     * The tag numbers.
     */
    public int[] tags;

    /**
     * The boxed values.
     */
    public Object[] values;

    /**
     * Whether fields may still be added.
     */
    public boolean mutable;

    public UnknownFieldSet() {
        // New sets start mutable with room for 8 fields.
        this(0, new int[8], new Object[8], true);
    }

    public UnknownFieldSet(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    /**
     * Grows by about half the count, with at least minCapacity and never below 8; for example,
     * count 10 needing 11 grows to 15.
     */
    public final void ensureCapacity(int minCapacity) {
        final int[] oldTags = tags;
        if (minCapacity > oldTags.length) {
            int newCapacity = count + (count / 2);
            if (newCapacity < minCapacity) {
                newCapacity = minCapacity;
            }
            if (newCapacity < 8) {
                newCapacity = 8;
            }
            // Both arrays are grown together so they keep the same length.
            tags = Arrays.copyOf(oldTags, newCapacity);
            values = Arrays.copyOf(values, newCapacity);
        }
    }

    public final int getSerializedSize() {
        int memoized = memoizedSize;
        // Returns the cached size; addField does not clear it, so fields added after a size call
        // are missed.
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        for (int i = 0; i < count; ++i) {
            // A tag holds the field number above the low three wire-type bits.
            final int tag = tags[i];
            final int fieldNumber = tag >>> 3;
            // Wire types 0, 1, 2, 3 and 5 are handled; 4 (end group) and anything else throw.
            switch (tag & 7) {
                case 0:
                    final long value = ((Long) values[i]).longValue();
                    size += CodedOutput.computeTagSize(fieldNumber)
                            + CodedOutput.computeUInt64SizeNoTag(value);
                    break;
                case 1:
                    // A fixed64 value is always 8 bytes after its tag.
                    size += CodedOutput.computeTagSize(fieldNumber) + 8;
                    break;
                case 2:
                    size += CodedOutput.computeBytesSize(fieldNumber, (ByteString) values[i]);
                    break;
                case 3:
                    // A group has a start and an end tag of the same size around its contents.
                    size += CodedOutput.computeTagSize(fieldNumber) * 2
                            + ((UnknownFieldSet) values[i]).getSerializedSize();
                    break;
                case 5:
                    // A fixed32 value is always 4 bytes after its tag.
                    size += CodedOutput.computeTagSize(fieldNumber) + 4;
                    break;
                default:
                    throw new IllegalStateException(ProtocolErrors.invalidWireType());
            }
        }
        memoizedSize = size;
        return size;
    }

    public final void addField(int tag, Object value) {
        if (!mutable) {

            throw new UnsupportedOperationException();
        }
        // Growth happens before the writes so index count is in range.
        ensureCapacity(count + 1);
        tags[count] = tag;
        values[count] = value;
        count++;
    }

    public final void writeTo(FieldWriter output) {
        // An empty set writes nothing.
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; ++i) {
            final int tag = tags[i];
            final Object value = values[i];
            final int fieldNumber = tag >>> 3;
            switch (tag & 7) {
                case 0:
                    ((CodedFieldWriter) output).output.writeUInt64(fieldNumber, ((Long) value).longValue());

                    break;
                case 1:
                    ((CodedFieldWriter) output).output.writeFixed64(fieldNumber, ((Long) value).longValue());

                    break;
                case 2:
                    ((CodedFieldWriter) output).output.writeBytes(fieldNumber, (ByteString) value);

                    break;
                case 3:
                    ((CodedFieldWriter) output).output.writeTag(fieldNumber, 3);
                    ((UnknownFieldSet) value).writeTo(output);

                    ((CodedFieldWriter) output).output.writeTag(fieldNumber, 4);

                    break;
                case 5:
                    ((CodedFieldWriter) output).output.writeFixed32(fieldNumber, ((Integer) value).intValue());

                    break;
                default:
                    throw new RuntimeException(ProtocolErrors.invalidWireType());
            }
        }
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof UnknownFieldSet)) {
            return false;
        }
        final UnknownFieldSet other = (UnknownFieldSet) obj;
        // Only the first count entries are compared; spare capacity is ignored.
        if (count != other.count) {
            return false;
        }

        final int[] tags = this.tags;
        final int[] otherTags = other.tags;
        final int count = this.count;
        for (int i = 0; i < count; i++) {
            if (tags[i] != otherTags[i]) {
                return false;
            }
        }

        final Object[] values = this.values;
        final Object[] otherValues = other.values;
        final int count2 = this.count;
        for (int i = 0; i < count2; i++) {
            // Values must be non-null, since equals is called on each one.
            if (!values[i].equals(otherValues[i])) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int hash = 17;
        // Combines count, then the tag hashes, then the value hashes, each with factor 31.
        hash = 31 * hash + count;
        {
            int result = 17;

            final int[] tags = this.tags;
            final int count = this.count;
            for (int i = 0; i < count; i++) {
                result = (31 * result) + tags[i];
            }
            hash = (31 * hash) + result;
        }
        {
            int result = 17;
            final Object[] objects = this.values;
            final int count = this.count;
            for (int i = 0; i < count; i++) {
                result = (31 * result) + objects[i].hashCode();
            }
            hash = (31 * hash) + result;
        }
        return hash;
    }
}
