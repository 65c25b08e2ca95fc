package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.DescriptorResolverUtils
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils

public object RendererLambdas {
    /**
     * Throws if the descriptor has no extension receiver, so only pass extension callables.
     */
    public val EXTENSION_RECEIVER_TYPE: (CallableMemberDescriptor) -> KotlinType = {
        it.extensionReceiverParameter!!.type
    }

    public val NON_CONSTRUCTOR_FILTER: (DeclarationDescriptor) -> Boolean = {
        it !is ConstructorDescriptor
    }

    /**
     * Appends to the existing exclusions rather than replacing them, so earlier configuration is
     * kept.
     */
    public val OPTIONS_CONFIGURER: DescriptorRendererOptions.() -> Unit = {
        excludedTypeAnnotationClasses = excludedTypeAnnotationClasses +
            listOf(
                StandardNames.FqNames.extensionFunctionType,
                StandardNames.FqNames.contextFunctionTypeParams
            )
    }
    /**
     * Resolves the type of the Target annotation's allowed-targets parameter from the module's
     * built-ins.
     */
    public val TARGET_TYPE_PROVIDER: (ModuleDescriptor) -> KotlinType = { module ->
        val parameter = DescriptorResolverUtils.getAnnotationParameterByName(
            JavaAnnotationMapper.TARGET_ANNOTATION_ALLOWED_TARGETS,
            module.builtIns.getBuiltInClassByFqName(StandardNames.FqNames.target)
        )
        parameter?.type ?: ErrorUtils.createErrorType(
            ErrorTypeKind.UNMAPPED_ANNOTATION_TARGET_TYPE
        )
    }
}
