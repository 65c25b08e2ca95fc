package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassOrPackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.ContextKt;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext;

public final class DefaultQualifiersProvider implements Function0 {
    public final LazyJavaResolverContext context;
    public final ClassOrPackageFragmentDescriptor containerDescriptor;

    public DefaultQualifiersProvider(LazyJavaResolverContext c, ClassOrPackageFragmentDescriptor containerDescriptor) {
        this.context = c;
        this.containerDescriptor = containerDescriptor;
    }

    @Override
    public final Object invoke() {
        Annotations annotations = this.containerDescriptor.getAnnotations();
        return ContextKt.computeNewDefaultTypeQualifiers(this.context, annotations);
    }
}
