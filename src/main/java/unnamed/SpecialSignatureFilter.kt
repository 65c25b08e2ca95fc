package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.load.java.SpecialGenericSignatures
import kotlin.reflect.jvm.internal.impl.load.kotlin.computeJvmSignature
import kotlin.reflect.jvm.internal.impl.name.Name

class SpecialSignatureFilter(val kind: Int) : (Any) -> Any? {

  /**
   * kind 0 tests membership in erased-value signatures, 1 yields the annotations as a sequence,
   * and any other value maps a Class to its simple name.
   */
  override fun invoke(p1: Any): Any? = when(kind) {
    0 -> (p1 as CallableMemberDescriptor).let {
      // Descriptors that aren't functions give false.
      it is FunctionDescriptor && it.computeJvmSignature() in SpecialGenericSignatures.ERASED_VALUE_PARAMETERS_SIGNATURES
    }
    1 -> (p1 as Annotations).let { it.asSequence() }
    else -> p1.let { classid -> (classid as Class<*>).simpleName.takeIf(Name::isValidIdentifier)?.let(Name::identifier) }
  }

  companion object {
    val ERASED_VALUE_FILTER: (Any) -> Any? = SpecialSignatureFilter(0)
    val ANNOTATION_FILTER: (Any) -> Any? = SpecialSignatureFilter(1)
    /**
     * Yields null when the simple name is not a valid identifier, such as the empty name of an
     * anonymous class.
     */
    val SIMPLE_NAME_MAPPER: (Any) -> Any? = SpecialSignatureFilter(2)
  }
}
