package unnamed

import kotlin.jvm.functions.Function1
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedEnhancementInfoKt
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder
import kotlin.reflect.jvm.internal.impl.load.kotlin.SignatureBuildingComponents
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class EnhancementAction(@JvmField val target: Any, @JvmField val id: Int) : Function1<Any?, Any?> {
  /**
   * Every branch returns Unit; id 0 passes child to g, id 1 declares a Spliterator return, and
   * others use target as the return type name.
   */
  override fun invoke(child: Any?): Any? = when (id) {
    0 -> Unit.also {
      (target as AbstractTypeConstructor).g(child as KotlinType)
    }
    1 -> Unit.also {
      (child as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder).returns(
        (target as SignatureBuildingComponents).javaUtil("Spliterator"),
        PredefinedEnhancementInfoKt.b,
        PredefinedEnhancementInfoKt.b)
    }
    else -> Unit.also {
      (child as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder).returns(
        target as String,
        PredefinedEnhancementInfoKt.b)
    }
  }
}
