package unnamed

import java.util.HashSet

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.load.kotlin.findKotlinClass
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorFactory
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
import kotlin.reflect.jvm.internal.impl.resolve.scopes.StaticScopeForKotlinEnum
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.getName

/**
 * kind selects the value to build. source must have the type cast in that branch, or a
 * ClassCastException is thrown.
 */
class LazyDescriptorSupplier(
    val source: Any,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                source as DeserializedClassDescriptor.c
                val names = HashSet<Name>()
                val descriptor = source.`this$0`
                // Names of functions and properties come from supertypes and from the class proto.
                // The set keeps each name once.
                for (supertype in descriptor.typeConstructor.supertypes) {
                    for (member in supertype.memberScope.getContributedDescriptors()) {
                        if (member is SimpleFunctionDescriptor || member is PropertyDescriptor) {
                            names.add((member as CallableMemberDescriptor).name)
                        }
                    }
                }
                for (function in descriptor.classProto.functionList) {
                    names.add(descriptor.c.nameResolver.getName(function.name))
                }
                for (property in descriptor.classProto.propertyList) {
                    names.add(descriptor.c.nameResolver.getName(property.name))
                }
                names + names
            }

            1 -> {
                source as JvmBuiltInsCustomizer
                source.a_6.builtIns.anyType
            }

            2 -> {
                source as LazyValueSource
                LazyValueSource.Handle(source)
            }

            3 -> {
                source as LazyJavaPackageFragment
                // Each package part is paired with its Kotlin class. Parts with no class found are
                // dropped, and a repeated part name keeps the last pair.
                source.h.components.packagePartProvider.findPackageParts(source.fqName.asString()).mapNotNull {
                    source.h.components.kotlinClassFinder.findKotlinClass(
                        ClassId.topLevel(
                            JvmClassName.byInternalName(it).fqNameForTopLevelClassMaybeWithDollars
                        ), source.i
                    )?.let { kjbc -> Pair(it, kjbc) }
                }.toMap()
            }

            else -> {
                // Every kind other than 0 to 3 reaches this branch.
                source as StaticScopeForKotlinEnum
                // The two synthetic enum members are valueOf and values.
                listOf(
                    DescriptorFactory.createEnumValueOfMethod(source.a),
                    DescriptorFactory.createEnumValuesMethod(
                        source.a
                    )
                )
            }
        }
    }
}
