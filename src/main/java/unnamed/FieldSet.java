package unnamed;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Maps field descriptors to values in a SortedEntryMap. It also keeps a freeze flag and a flag
 * that routes iteration through a lazy-field wrapper.
 */
public final class FieldSet<T extends FieldSet.FieldDescriptor<T>> {
    public final FieldEntryMap fields;
    public boolean isImmutable;
    public boolean hasLazyFields;
    /**
     * Shared empty set, frozen at creation by the int constructor.
     */
    public static final FieldSet<?> DEFAULT_INSTANCE = new FieldSet(0);

    public FieldSet() {
        int i = SortedEntryMap.DEFAULT_SIZE;
        this.fields = new FieldEntryMap();
    }

    public FieldSet(int unused) {
        int i = SortedEntryMap.DEFAULT_SIZE;
        FieldEntryMap map = new FieldEntryMap();
        this.fields = map;
        makeImmutable();
        makeImmutable();
    }

    /**
     * Number of bytes one element takes on the wire, tag included. The value must be the boxed
     * type that its case casts to, or a ClassCastException is thrown.
     */
    public static int computeElementSize(FieldType type, int number, Object value) {
        int bytesDefiningTag = ProtoWriter.computeTagSize(number);
        if (type == FieldType.GROUP) {
            // A group is framed by a start tag and an end tag, so its tag bytes count twice.
            bytesDefiningTag *= 2;
        }
        int i2 = 4;
        // Cases 6 and 14 break without setting this, so their fixed width is this preset 4.
        int computeInt32SizeNoTag = 4;
        switch (type.ordinal()) {
            // The getClass() calls only throw NullPointerException on a null value. The width here
            // is fixed at 8 whatever the number.
            case 0:
                ((Double) value).getClass();
                Logger logger = ProtoWriter.logger;
                return bytesDefiningTag + 8;
            case 1:
                ((Float) value).getClass();
                Logger logger2 = ProtoWriter.logger;
                return bytesDefiningTag + 4;
            case 2:
                // Varint sizes depend on the value. For example, 1 takes one byte and 300 takes
                // two.
                computeInt32SizeNoTag = ProtoWriter.computeUInt64SizeNoTag(((Long) value).longValue());
                break;
            case 3:
                computeInt32SizeNoTag = ProtoWriter.computeUInt64SizeNoTag(((Long) value).longValue());
                break;
            case 4:
                computeInt32SizeNoTag = ProtoWriter.computeInt32SizeNoTag(((Integer) value).intValue());
                break;
            case 5:
                ((Long) value).getClass();
                Logger logger3 = ProtoWriter.logger;
                computeInt32SizeNoTag = 8;
                break;
            case 6:
                ((Integer) value).getClass();
                Logger logger4 = ProtoWriter.logger;
                break;
            case 7:
                ((Boolean) value).getClass();
                Logger logger5 = ProtoWriter.logger;
                computeInt32SizeNoTag = 1;
                break;
            case 8:
                if (value instanceof ProtoBytes) {
                    i2 = ProtoWriter.computeBytesSizeNoTag((ProtoBytes) value);
                } else {
                    i2 = ProtoWriter.computeStringSizeNoTag((String) value);
                }
                return i2 + bytesDefiningTag;
            case 9:
                // Sized as the body alone with no length prefix. The doubled tags mark where it
                // ends.
                MessageLite2 messageLite2 = (MessageLite2) value;
                Logger logger6 = ProtoWriter.logger;
                i2 = messageLite2.getSerializedSize();
                return i2 + bytesDefiningTag;
            case 10:
                if (value instanceof LazyFieldValue) {
                    i2 = ProtoWriter.computeLazyFieldSizeNoTag((LazyFieldValue) value);
                } else {
                    // Length-delimited: a varint length comes before the body. For example, a
                    // 300-byte body takes 2 + 300 = 302 bytes.
                    int serializedSize = ((MessageLite2) value).getSerializedSize();
                    i2 = ProtoWriter.computeUInt32SizeNoTag(serializedSize) + serializedSize;
                }
                return i2 + bytesDefiningTag;
            case 11:
                // A raw byte array follows the same length-prefix rule.
                if (value instanceof ProtoBytes) {
                    i2 = ProtoWriter.computeBytesSizeNoTag((ProtoBytes) value);
                } else {
                    i2 = ((byte[]) value).length;
                    i2 = ProtoWriter.computeUInt32SizeNoTag(i2) + i2;
                }
                return i2 + bytesDefiningTag;
            case 12:
                computeInt32SizeNoTag = ProtoWriter.computeUInt32SizeNoTag(((Integer) value).intValue());
                break;
            case 13:
                // An enum value may be a NumberedEnum or a plain Integer. Both are sized by their
                // number.
                computeInt32SizeNoTag = value instanceof ProtoInternal.NumberedEnum ? ProtoWriter.computeInt32SizeNoTag(((ProtoInternal.NumberedEnum) value).getNumber()) : ProtoWriter.computeInt32SizeNoTag(((Integer) value).intValue());
                break;
            case 14:
                ((Integer) value).getClass();
                Logger logger7 = ProtoWriter.logger;
                break;
            case 15:
                ((Long) value).getClass();
                Logger logger8 = ProtoWriter.logger;
                computeInt32SizeNoTag = 8;
                break;
            case 16:
                // Zigzag sizing keeps small negatives short. For example, -1 encodes as 1 and
                // takes one byte.
                computeInt32SizeNoTag = ProtoWriter.computeSInt32SizeNoTag(((Integer) value).intValue());
                break;
            case 17:
                computeInt32SizeNoTag = ProtoWriter.computeSInt64SizeNoTag(((Long) value).longValue());
                break;
            default:
                // Reached only for an ordinal outside 0 to 17.
                throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
        }
        return computeInt32SizeNoTag + bytesDefiningTag;
    }

    public static int computeMessageSetItemSize(Map.Entry entry) {
        FieldDescriptor key = (FieldDescriptor) entry.getKey();
        entry.getValue();
        LiteJavaType liteJavaType = key.getLiteJavaType();
        throw null;
    }

    public static int computeSingularSize(FieldDescriptor<?> descriptor, Object value) {
        descriptor.getClass();
        return computeElementSize(descriptor.getLiteType(), descriptor.getNumber(), value);
    }

    public static <T extends FieldDescriptor<T>> boolean isEntryInitialized(Map.Entry<T, Object> entry) {
        entry.getKey().getLiteJavaType();
        throw null;
    }

    /**
     * Writes the tag, then the value, in the same encoding that computeElementSize measures. The
     * two switches must stay in step.
     */
    public static void writeElement(ProtoWriter output, FieldType type, int number, Object value) {
        if (type == FieldType.GROUP) {
            MessageLite2 message = (MessageLite2) value;
            // Wire type 3 opens the group and wire type 4 closes it. The body is written between
            // them with no length.
            output.writeTag(number, 3);
            message.writeTo(output);
            output.writeTag(number, 4);
            return;
        }
        output.writeTag(number, type.wireType);
        switch (type.ordinal()) {
            case 0:
                // Raw bits keep NaN payloads unchanged.
                output.writeFixed64NoTag(Double.doubleToRawLongBits(((Double) value).doubleValue()));
                return;
            case 1:
                output.writeFixed32NoTag(Float.floatToRawIntBits(((Float) value).floatValue()));
                return;
            case 2:
                output.writeUInt64NoTag(((Long) value).longValue());
                return;
            case 3:
                output.writeUInt64NoTag(((Long) value).longValue());
                return;
            case 4:
                output.writeInt32NoTag(((Integer) value).intValue());
                return;
            case 5:
                output.writeFixed64NoTag(((Long) value).longValue());
                return;
            case 6:
                output.writeFixed32NoTag(((Integer) value).intValue());
                return;
            case 7:
                // A boolean is written as a single byte, 1 or 0.
                output.writeRawByte((byte) (((Boolean) value).booleanValue() ? 1 : 0));
                return;
            case 8:
                if (value instanceof ProtoBytes) {
                    output.writeBytesNoTag((ProtoBytes) value);
                    return;
                } else {
                    output.writeStringNoTag((String) value);
                    return;
                }
            case 9:
                ((MessageLite2) value).writeTo(output);
                return;
            case 10:
                output.writeMessageNoTag((MessageLite2) value);
                return;
            case 11:
                if (value instanceof ProtoBytes) {
                    output.writeBytesNoTag((ProtoBytes) value);
                    return;
                }
                byte[] bArr = (byte[]) value;
                output.writeByteArrayNoTag(bArr.length, bArr);
                return;
            case 12:
                output.writeUInt32NoTag(((Integer) value).intValue());
                return;
            case 13:
                if (value instanceof ProtoInternal.NumberedEnum) {
                    output.writeInt32NoTag(((ProtoInternal.NumberedEnum) value).getNumber());
                    return;
                } else {
                    output.writeInt32NoTag(((Integer) value).intValue());
                    return;
                }
            case 14:
                output.writeFixed32NoTag(((Integer) value).intValue());
                return;
            case 15:
                output.writeFixed64NoTag(((Long) value).longValue());
                return;
            case 16:
                // Zigzag maps 0 to 0, -1 to 1, 1 to 2 and -2 to 3, so small values of either sign
                // stay short.
                output.writeUInt32NoTag((((Integer) value).intValue() >> 31) ^ (((Integer) value).intValue() << 1));
                return;
            case 17:
                output.writeUInt64NoTag((((Long) value).longValue() >> 63) ^ (((Long) value).longValue() << 1));
                return;
            default:
                return;
        }
    }

    @Override
    public final FieldSet<T> clone() {
        // The copy starts mutable, whatever state this set is in.
        FieldSet<T> fieldSet = new FieldSet<>();
        SortedEntryMap map = this.fields;
        if (map.entryList.size() > 0) {
            Map.Entry entry = (Map.Entry) map.getArrayEntryAt(0);
            fieldSet.setField((T) entry.getKey(), entry.getValue());
            throw null;
        }
        Iterator iterator = map.getOverflowEntries().iterator();
        if (iterator.hasNext()) {
            Map.Entry entry2 = (Map.Entry) iterator.next();
            fieldSet.setField((T) entry2.getKey(), entry2.getValue());
            throw null;
        }
        fieldSet.hasLazyFields = this.hasLazyFields;
        return fieldSet;
    }

    public final boolean isInitialized() {
        SortedEntryMap map = this.fields;
        if (map.entryList.size() > 0) {
            isEntryInitialized((Map.Entry) map.getArrayEntryAt(0));
            throw null;
        }
        Iterator iterator = map.getOverflowEntries().iterator();
        if (iterator.hasNext()) {
            isEntryInitialized((Map.Entry) iterator.next());
            throw null;
        }
        return true;
    }

    /**
     * An empty map always gives the shared empty iterator, whatever the lazy flag says.
     */
    public final Iterator<Map.Entry<T, Object>> iterator() {
        FieldEntryMap map = this.fields;
        if (map.isEmpty()) {
            return Collections.emptyIterator();
        }
        // With lazy fields present, the same entry set is wrapped in a LazyFieldIterator.
        // Otherwise its iterator is returned directly.
        if (this.hasLazyFields) {
            Iterator entries = ((SortedEntryMap.EntrySet) map.entrySet()).iterator();
            LazyFieldValue.LazyFieldIterator lazyIterator = new LazyFieldValue.LazyFieldIterator<>();
            lazyIterator.iterator = entries;
            return lazyIterator;
        }
        return ((SortedEntryMap.EntrySet) map.entrySet()).iterator();
    }

    /**
     * Equality and hashCode depend on the map alone. The freeze and lazy flags are ignored.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FieldSet) {
            return this.fields.equals(((FieldSet) obj).fields);
        }
        return false;
    }

    /**
     * Can be called more than once: after the set is frozen, later calls return at once.
     */
    public final void makeImmutable() {
        if (this.isImmutable) {
            return;
        }
        FieldEntryMap map = this.fields;
        int size = map.entryList.size();
        // Walks the array part of the map by index.
        for (int i = 0; i < size; i++) {
            Map.Entry entry = (Map.Entry) map.getArrayEntryAt(i);
            // Nested messages are frozen through their schema before the map itself
            if (entry.getValue() instanceof MutableMessage) {
                MutableMessage value = (MutableMessage) entry.getValue();
                SchemaRegistry registry = SchemaRegistry.INSTANCE;
                registry.schemaFor(value.getClass()).makeImmutable(value);
                value.markImmutable();
            }
        }
        map.makeImmutable();
        // Set only after everything else is frozen, so a failure partway leaves the flag false and
        // a later call runs the loop again.
        this.isImmutable = true;
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }

    public final void setField(T fieldDescriptor, Object obj) {
        fieldDescriptor.getClass();
        fieldDescriptor.getClass();
        Charset charset = ProtoInternal.CHARSET;
        obj.getClass();
        throw null;
    }

    public final void writeEntry(Map.Entry<T, Object> entry) {
        T key = entry.getKey();
        boolean z = entry.getValue() instanceof LazyFieldValue;
        key.getClass();
        key.getLiteJavaType();
        throw null;
    }

    public interface FieldDescriptor<T extends FieldDescriptor<T>> extends Comparable<T> {
        LiteJavaType getLiteJavaType();

        FieldType getLiteType();

        int getNumber();
    }
}
