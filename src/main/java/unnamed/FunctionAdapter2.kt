package unnamed

import java.io.ByteArrayInputStream
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationUtilKt
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope
import kotlin.reflect.jvm.internal.impl.types.Variance

// One function object shared by several lambdas; `kind` selects which one runs.
class FunctionAdapter2(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any? {
    when (kind) {
      0 -> {
        // Kind 0 builds the Array<String> type from the module's built-ins, taking the element
        // type from the target's stringType.
        val module = value as ModuleDescriptor
        AnnotationUtilKt.a
        val arrayType = module.builtIns
            .getArrayType(Variance.INVARIANT, (target as KotlinBuiltIns).stringType)
        return arrayType
      }
      1 -> {
        val name = value as Name
        val implementation = target as DeserializedMemberScope.OptimizedImplementation
        // Kind 1 returns null when no serialized type-alias bytes exist for the name, or when
        // parsing them yields no message.
        val bytes = (implementation.c as Map<*, *>)[name] as ByteArray?
        if (bytes != null) {
          val stream = ByteArrayInputStream(bytes)
          val scope = implementation.`this$0`
          // The message is length-prefixed, so the stream holds one delimited message rather than
          // raw message bytes.
          val alias = ProtoBuf.TypeAlias.parseDelimitedFrom(
              stream,
              scope.a.components.extensionRegistryLite,
          )
          if (alias != null) {
            return scope.a.memberDeserializer.loadTypeAlias(alias)
          }
        }
        return null
      }
      else -> {
        (target as ResumableContinuation<Unit>).resumeWith(Result.success(Unit))
        return Unit
      }
    }
  }
}
