package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedEnhancementInfoKt
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder
import kotlin.reflect.jvm.internal.impl.name.FqName

/**
 * The tag selects the behavior. The lambda returns Unit for every tag except 0.
 */
class TypeEnhancementLambda(val target: Any, val tag: Int) : (Any) -> Any? {
    override fun invoke(value: Any): Any? {
        return when (tag) {
            0 -> {
                val fqName = value as FqName
                val module = target as ModuleDescriptorImpl
                // Tag 0 builds the package view for fqName in the module, using the module's own
                // storage manager.
                module.packageViewDescriptorFactory.compute(module, fqName, module.storageManager)
            }
            1 -> {
                val builder = value as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
                // Tag 1 records target as the return type signature with the predefined
                // enhancement.
                builder.returns(target as String, PredefinedEnhancementInfoKt.c)
                Unit
            }
            else -> {
                val image = value as CapturedImage
                (target as QuickPreviewScreenState).onFilterChange(image.filter)
                Unit
            }
        }
    }
}
