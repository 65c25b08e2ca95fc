package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationContext;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ProtoContainer;

/**
 * Lazily supplies the annotations on a deserialized property's backing field, or on its delegate
 * field when isDelegate is set.
 */
public final class PropertyAnnotationLoader implements Function0 {
    public final MemberDeserializer memberDeserializer;
    public final boolean isDelegate;
    public final ProtoBuf.Property proto;

    public PropertyAnnotationLoader(MemberDeserializer memberDeserializer, boolean isDelegate, ProtoBuf.Property proto) {
        this.memberDeserializer = memberDeserializer;
        this.isDelegate = isDelegate;
        this.proto = proto;
    }

    @Override
    public final Object invoke() {
        List list;
        MemberDeserializer memberDeserializer = this.memberDeserializer;
        DeserializationContext deserializationContext = memberDeserializer.c;
        // A null container means the containing declaration cannot be expressed as a proto
        // container; the result is then an empty list rather than null.
        ProtoContainer container = memberDeserializer.asProtoContainer(deserializationContext.getContainingDeclaration());
        if (container != null) {
            ProtoBuf.Property property = this.proto;
            boolean isDelegate = this.isDelegate;
            if (isDelegate) {
                // The loaded annotations are copied into a list so the caller gets a fixed
                // snapshot.
                list = CollectionsKt.toList(deserializationContext.getComponents().getAnnotationAndConstantLoader().loadPropertyDelegateFieldAnnotations(container, property));
            } else {
                list = CollectionsKt.toList(deserializationContext.getComponents().getAnnotationAndConstantLoader().loadPropertyBackingFieldAnnotations(container, property));
            }
        } else {
            list = null;
        }
        // Callers never see null: both the missing-container path and a null list fall back to
        // EmptyList.INSTANCE.
        return list == null ? EmptyList.INSTANCE : list;
    }
}
