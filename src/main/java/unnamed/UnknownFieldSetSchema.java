package unnamed;

import java.util.Arrays;

public final class UnknownFieldSetSchema extends FieldSetSchema {
  @Override
  public final void addFixed32(int i, int i2, Object obj) {
    ((UnknownFields) obj).storeField(i << 3 | 5, i2);
  }

  @Override
  public final void addFixed64(long j, int i, Object obj) {
    ((UnknownFields) obj).storeField(i << 3 | 1, j);
  }

  @Override
  public final void addGroup(int i, Object obj, Object obj2) {
    ((UnknownFields) obj).storeField(i << 3 | 3, (UnknownFields) obj2);
  }

  @Override
  public final void addLengthDelimited(Object obj, int i, Bytes bytes) {
    ((UnknownFields) obj).storeField(i << 3 | 2, bytes);
  }

  @Override
  public final void addVarint(long j, int i, Object obj) {
    ((UnknownFields) obj).storeField(i << 3, j);
  }

  @Override
  public final UnknownFields getBuilderFromMessage(Object obj) {
    // DEFAULT_INSTANCE is shared, so a message still holding it gets a new set attached before any
    // write.
    LiteMessage message = (LiteMessage) obj;
    UnknownFields fields = message.unknownFields;
    if (fields != UnknownFields.DEFAULT_INSTANCE) {
      return fields;
    }
    UnknownFields created = new UnknownFields();
    message.unknownFields = created;
    return created;
  }

  @Override
  public final UnknownFields getFromMessage(Object obj) {
    return ((LiteMessage) obj).unknownFields;
  }

  @Override
  public final int getSerializedSize(Object obj) {
    return ((UnknownFields) obj).getSerializedSize();
  }

  @Override
  public final int getSerializedSizeAsMessageSet(Object obj) {
    UnknownFields fields = (UnknownFields) obj;
    // -1 means not yet computed; the result is cached, so fields must not change after this call.
    int memoizedSize = fields.memoizedSerializedSize;
    if (memoizedSize != -1) {
      return memoizedSize;
    }
    int size = 0;
    for (int i = 0; i < fields.count; i++) {
      int fieldNumber = fields.tags[i] >>> 3;
      Bytes bytes = (Bytes) fields.objects[i];
      // Each entry is one message-set item: start and end group tags of field 1, type id under
      // field 2, payload under field 3.
      int itemTagsSize = CodedOutput.computeTagSize(1) * 2;
      int typeIdTagSize = CodedOutput.computeTagSize(2);
      size += CodedOutput.computeUInt32SizeNoTag(fieldNumber) + typeIdTagSize + itemTagsSize + CodedOutput.computeBytesSize(3, bytes);
    }
    fields.memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final void makeImmutable(Object obj) {
    ((LiteMessage) obj).unknownFields.isMutable = false;
  }

  @Override
  public final UnknownFields merge(Object obj, Object obj2) {
    UnknownFields target = (UnknownFields) obj;
    UnknownFields other = (UnknownFields) obj2;
    UnknownFields defaultInstance = UnknownFields.DEFAULT_INSTANCE;
    if (defaultInstance.equals(other)) {
      return target;
    }
    // When target is the shared default it is never modified; a new mutable set is built from both
    // arrays.
    if (defaultInstance.equals(target)) {
      int i = target.count + other.count;
      int[] tags = Arrays.copyOf(target.tags, i);
      System.arraycopy(other.tags, 0, tags, target.count, other.count);
      Object[] objects = Arrays.copyOf(target.objects, i);
      System.arraycopy(other.objects, 0, objects, target.count, other.count);
      return new UnknownFields(i, tags, objects, true);
    }
    target.getClass();
    if (other.equals(defaultInstance)) {
      return target;
    }
    // Appending to a frozen set is refused, since it may already be shared or sized.
    if (!target.isMutable) {
      throw new UnsupportedOperationException();
    }
    int i2 = target.count + other.count;
    target.ensureCapacity(i2);
    System.arraycopy(other.tags, 0, target.tags, target.count, other.count);
    System.arraycopy(other.objects, 0, target.objects, target.count, other.count);
    // Count is raised only after both arrays are copied, so entries past the old count stay unseen
    // until then.
    target.count = i2;
    return target;
  }

  @Override
  public final UnknownFields newBuilder() {
    return new UnknownFields();
  }

  @Override
  public final void setBuilderToMessage(Object obj, Object obj2) {
    UnknownFields fields = (UnknownFields) obj2;
    ((LiteMessage) obj).unknownFields = fields;
  }

  @Override
  public final void setToMessage(Object obj, Object obj2) {
    UnknownFields fields = (UnknownFields) obj2;
    ((LiteMessage) obj).unknownFields = fields;
  }

  @Override
  public final UnknownFields toImmutable(Object obj) {
    UnknownFields fields = (UnknownFields) obj;
    // Freezes in place and returns the same object, with no copy made.
    fields.isMutable = false;
    return fields;
  }

  @Override
  public final void writeAsMessageSetTo(Object obj, FieldWriter writer) {
    UnknownFields fields = (UnknownFields) obj;
    fields.getClass();
    writer.getClass();
    for (int i = 0; i < fields.count; i++) {
      int fieldNumber = fields.tags[i] >>> 3;
      Object value = fields.objects[i];
      CodedFieldWriter codedWriter = (CodedFieldWriter) writer;
      codedWriter.getClass();
      // Raw bytes and parsed messages use different writers; both keep the field number as the
      // type id.
      if (value instanceof Bytes) {
        CodedOutput output = codedWriter.output;
        output.writeRawMessageSetExtension(fieldNumber, (Bytes) value);
      } else {
        codedWriter.output.writeMessageSetExtension(fieldNumber, (MessageLite2) value);
      }
    }
  }

  @Override
  public final void writeTo(Object obj, FieldWriter writer) {
    ((UnknownFields) obj).writeTo(writer);
  }
}
