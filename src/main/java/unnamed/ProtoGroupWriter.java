package unnamed;

public final class ProtoGroupWriter implements FieldWriter {
    public final CodedOutputWriter output;

    public ProtoGroupWriter(CodedOutputWriter output) {
        Checks.checkNotNull(output, "output");
        this.output = output;
        output.wrapper = this;
    }

    // 以起始标签(3)和结束标签(4)包裹写出分组消息
    public final void writeGroup(int i, Object obj, MessageSchema schema) {
        MessageLite2 message = (MessageLite2) obj;
        CodedOutputWriter output = this.output;
        output.writeTag(i, 3);
        schema.writeTo(message, output.wrapper);
        output.writeTag(i, 4);
    }
}
