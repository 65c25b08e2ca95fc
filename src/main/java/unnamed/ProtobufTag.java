package unnamed;

import java.lang.annotation.Annotation;

public final class ProtobufTag implements ProtobufAnnotation {
    public final int tag;

    public ProtobufTag(int tag) {
        this.tag = tag;
    }

    /**
     * The annotation type is ProtobufAnnotation, so instances compare against that interface.
     */
    public Class<? extends Annotation> annotationType() {
        return ProtobufAnnotation.class;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ProtobufAnnotation)) {
            return false;
        } else {
            ProtobufTag other = (ProtobufTag) obj;
            return this.tag == other.tag && ProtobufAnnotation.IntEncoding.DEFAULT.equals(ProtobufAnnotation.IntEncoding.DEFAULT);
        }
    }

    public int hashCode() {
        // The tag is mixed with the fixed DEFAULT encoding hash, so equal tags give equal hashes.
        return (14552422 ^ this.tag) + (ProtobufAnnotation.IntEncoding.DEFAULT.hashCode() ^ 2041407134);
    }

    /**
     * The encoding always prints as DEFAULT, because this class stores only the tag.
     */
    public String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + ProtobufAnnotation.IntEncoding.DEFAULT + ")";
    }
}
