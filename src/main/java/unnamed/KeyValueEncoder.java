package unnamed;

import java.io.IOException;

public final class KeyValueEncoder implements ObjectEncoder {
    public static final KeyValueEncoder INSTANCE = new KeyValueEncoder();
    public static final FieldDescriptor KEY_FIELD = FieldDescriptor.of("key");
    public static final FieldDescriptor VALUE_FIELD = FieldDescriptor.of("value");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Writes a custom attribute's key and then its value, under the field names "key" and
        // "value".
        CrashReport.CustomAttribute attribute = (CrashReport.CustomAttribute) obj;
        EncoderContext context = (EncoderContext) obj2;
        context.add(KEY_FIELD, attribute.getKey());
        context.add(VALUE_FIELD, attribute.getValue());
    }
}
