package unnamed;

import java.io.Serializable;

public enum FieldValueType {

    INT(0),
    LONG(0L),
    FLOAT(0f),
    DOUBLE(0.0d),
    BOOLEAN(false),
    STRING(""),
    BYTE_STRING(ByteString.EMPTY),
    ENUM(null),
    MESSAGE(null);

    public final Serializable defaultValue;

    FieldValueType(Serializable value) {
        defaultValue = value;
    }

}
