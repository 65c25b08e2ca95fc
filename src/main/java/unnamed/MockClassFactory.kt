package unnamed

import android.view.View
import kotlin.collections.CollectionsKt
import kotlin.reflect.jvm.internal.impl.descriptors.ClassOrPackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

/**
 * kind 0 takes a packed value and performs on a View. Any other kind builds a mock class
 * descriptor.
 */
class MockClassFactory(val receiver: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                // The argument must be a packed value; its content is not used.
                (it as PackedValue).packed
                // When kind is 0, receiver must be a View.
                ViewUtils.perform(12, receiver as View)
                return Unit
            }
            else -> {
                val request = it as NotFoundClasses.a
                val classId: ClassId = request.a
                // Local classes are never mocked; they throw UnsupportedOperationException naming
                // the class id.
                if (classId.isLocal) {
                    val message = "Unresolved local class: $classId"
                    throw UnsupportedOperationException(message)
                }

                val outerClassId = classId.outerClassId
                val notFoundClasses = receiver as NotFoundClasses
                val typeParametersCount: List<Int> = request.b
                // A nested class is contained in its outer class, obtained through getClass. A
                // top-level class falls back to the package fragment from notFoundClasses.c.
                val parentClass = outerClassId?.let { id ->
                    notFoundClasses.getClass(id, CollectionsKt.H(typeParametersCount))
                }
                val container: ClassOrPackageFragmentDescriptor = parentClass
                    ?: (notFoundClasses.c.invoke(classId.packageFqName) as ClassOrPackageFragmentDescriptor)

                val nestedClass = classId.isNestedClass
                val shortClassName: Name = classId.shortClassName
                // Only the first entry applies to this class, and an empty list means zero type
                // parameters.
                val firstCount = typeParametersCount.firstOrNull() ?: 0
                val storageManager: StorageManager = notFoundClasses.a
                return NotFoundClasses.MockClassDescriptor(
                    storageManager, container,
                    shortClassName, nestedClass,
                    firstCount
                )
            }
        }
    }
}
