package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.name.FqName

internal class FqNameAnnotations(
    private val fqNameToMatch: FqName
) : Annotations {
    /**
     * Reports non-empty although iteration yields nothing. Only a lookup by fqNameToMatch finds an
     * annotation.
     */
    override fun isEmpty(): Boolean {
        return false
    }

    override fun iterator(): Iterator<AnnotationDescriptor> {
        return emptyList<AnnotationDescriptor>().iterator()
    }

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        return if (fqName == fqNameToMatch) {
            Bl0.a
        } else {
            null
        }
    }
}
