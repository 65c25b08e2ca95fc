package unnamed

import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationTargetMapper
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaRetentionAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.`GivenFunctionsMemberScope$createFakeOverrides$4`
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.utils.compact

class DescriptorSupplier2(
    val source: Any,
    val kind: Int
) : () -> Any? {

    /**
     * The kind selects which descriptor value is built; any kind above 3 falls to the type
     * parameter branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val ds = source as GivenFunctionsMemberScope
            val functions: List<FunctionDescriptor> = ds.a()
            val superTypeScopes: Collection<KotlinType> =
                ds.a.typeConstructor.supertypes
            // LinkedHashMap keeps the first-seen order of names, so the generated overrides come
            // out in a stable order.
            val byName = LinkedHashMap<Name, MutableList<CallableMemberDescriptor>>()

            superTypeScopes
                .flatMap { supertype ->
                    supertype.memberScope.getContributedDescriptors()
                }
                .filterIsInstance<CallableMemberDescriptor>()
                .forEach { descriptor ->
                    byName
                        .getOrPut(descriptor.name, { ArrayList() })
                        .add(descriptor)
                }

            val result = ArrayList<DeclarationDescriptor>(3)
            for ((name, inheritedFunctions) in byName) {
                // Functions and properties with the same name are resolved separately, so one
                // never overrides the other.
                for (functionsByIsFunction in inheritedFunctions.groupBy { it is FunctionDescriptor }) {
                    val isFunction: Boolean = functionsByIsFunction.key
                    val conflictedHandles = functionsByIsFunction.value

                    OverridingUtil.DEFAULT.generateOverridesInFunctionGroup(
                        name,
                        conflictedHandles,
                        if (isFunction) functions.filter { it.name == name } else emptyList(),
                        ds.a,
                        `GivenFunctionsMemberScope$createFakeOverrides$4`(result, ds)
                    )
                }
            }

            // Declared functions come first, followed by the generated fake overrides.
            functions + result.compact()
        }
        1 -> {
            var map: Map<Name, ConstantValue<*>>? = null
            val argumentValue: ConstantValue<*>? = JavaAnnotationTargetMapper.mapJavaRetentionArgument(
                (source as JavaRetentionAnnotationDescriptor).d
            )
            // An unmappable retention argument gives an empty map instead of a map holding null.
            if (argumentValue != null) {
                map = mapOf(JavaAnnotationMapper.RETENTION_ANNOTATION_VALUE to argumentValue)
            }
            map ?: emptyMap()
        }
        2 -> source as ReceiverParameterDescriptor
        3 -> {
            TypeUtils.resolve((source as ReflectionSource).target())
        }
        else -> {
            val upperBounds: List<KotlinType> = (source as TypeParameterHolder).typeParameter.upperBounds
            // Each upper bound is wrapped in order with a null second argument.
            upperBounds.map { TypeBoundWrapper(it, null) }
        }
    }
}
