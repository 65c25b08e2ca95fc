package unnamed;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper;
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaDeprecatedAnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.StringValue;

/**
 * Kind 0 yields null. Any other kind yields the deprecation message argument map.
 */
public final class DeprecatedAnnotationProvider implements Function0 {
    public static final DeprecatedAnnotationProvider NULL_INSTANCE = new DeprecatedAnnotationProvider(0);
    public static final DeprecatedAnnotationProvider DEPRECATED_INSTANCE = new DeprecatedAnnotationProvider(1);

    public final int kind;

    public DeprecatedAnnotationProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return null;
            default:
                // Reading this static ensures the descriptor class is initialised first.
                KProperty2<Object>[] kPropertyArr = JavaDeprecatedAnnotationDescriptor.h;
                Name deprecated_annotation_message$descriptors_jvm = JavaAnnotationMapper.INSTANCE.getDEPRECATED_ANNOTATION_MESSAGE$descriptors_jvm();
                StringValue stringValue = new StringValue("Deprecated in Java");
                return MapCapacity.mapOf(new Pair<>(deprecated_annotation_message$descriptors_jvm, stringValue));
        }
    }
}
