package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.BuiltInsPackageFragment
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.findClassifierAcrossModuleDependencies
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMember
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.classId
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.module
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ImplicitClassReceiver
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue
import kotlin.reflect.jvm.internal.impl.types.typeUtil.isSubtypeOf

/**
 * One class backs four predicates chosen by kind; each companion instance fixes one, and any kind
 * above 2 runs the receiver check.
 */
class ReflectPredicates(val kind: Int): Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> true
            // Yields the first built-ins package fragment of that package, or null when the module
            // has none.
            1 ->
                (p1 as ModuleDescriptor).getPackage(JvmBuiltInClassDescriptorFactory.e)
                    .fragments.filterIsInstance<BuiltInsPackageFragment>().firstOrNull()
            // Accepts only instance members.
            2 -> (p1 as JavaMember).isStatic.not()
            else -> {
                val member = p1 as FunctionDescriptor
                val extractLegacyVersionForReceiver: ReceiverParameterDescriptor? =
                    member.dispatchReceiverParameter ?: member.extensionReceiverParameter
                // A function with neither a dispatch nor an extension receiver always fails.
                val isValid = if (extractLegacyVersionForReceiver == null) {
                    false
                } else if (member.returnType?.isSubtypeOf(extractLegacyVersionForReceiver.type) == true) {
                    true
                } else {
                    // An expect class may be actualized by a type alias; check against its expanded type.
                    var isExpect = false
                    val value: ReceiverValue = extractLegacyVersionForReceiver.value
                    // Only an implicit receiver of an expect class gets the second try against the
                    // alias's expanded type; every other receiver fails.
                    if (value is ImplicitClassReceiver) {
                        val classDescriptor: ClassDescriptor = value.classDescriptor
                        if (classDescriptor.isExpect) {
                            val classId: ClassId? = classDescriptor.classId
                            if (classId != null) {
                                val typeAlias = classDescriptor.module
                                    .findClassifierAcrossModuleDependencies(classId) as? TypeAliasDescriptor
                                if (typeAlias != null) {
                                    val returnType = member.returnType
                                    isExpect = returnType != null && returnType.isSubtypeOf(typeAlias.expandedType)
                                }
                            }
                        }
                    }
                    isExpect
                }
                // Null means the check passed; otherwise the message describes the failure.
                if (isValid) null else "receiver must be a supertype of the return type"
            }
        }
    }

    companion object {
        val builtinsFinder = ReflectPredicates(1)

        val alwaysTrue = ReflectPredicates(0)

        val nonStaticFilter = ReflectPredicates(2)

        val receiverCheck = ReflectPredicates(3)
    }
}
