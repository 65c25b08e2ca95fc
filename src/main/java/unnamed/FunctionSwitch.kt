package unnamed

import java.io.ByteArrayInputStream
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaScope
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.b
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.protobuf.Parser
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope
import kotlin.reflect.jvm.internal.impl.util.TypeRegistry
import kotlin.reflect.jvm.internal.impl.utils.addIfNotNull
import kotlin.reflect.jvm.internal.impl.utils.compact

/**
 * Dispatches on id so one class can stand in for several lambdas; target holds the captured value
 * each branch casts to, and a wrong pairing of id and target fails with ClassCastException.
 */
class FunctionSwitch(val target: Any?, val id: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    when (id) {
      0 ->
        {
          val name = p1 as Name

          val implementation = target as DeserializedMemberScope.OptimizedImplementation
          val functionsBytes = implementation.a

          val parser: Parser<ProtoBuf.Function> = ProtoBuf.Function.PARSER
          val functionBytes = functionsBytes[name]
          val scope = implementation.`this$0`

          // Each serialized function is stored length-delimited in the byte array.
          val functions: Collection<ProtoBuf.Function> =
            functionBytes?.let { functionBytes ->
              val stream = ByteArrayInputStream(functionBytes)
              // generateSequence stops at the first null, which parseDelimitedFrom returns at end
              // of stream, so every stored function is read once.
              generateSequence {
                parser.parseDelimitedFrom(stream, scope.a.components.extensionRegistryLite)
              }.toList()
            } ?: emptyList()
          // A name with no bytes yields an empty list, not null.
          val descriptors = ArrayList<SimpleFunctionDescriptor>(functions.size)
          for (proto in functions) {
            // Loaded functions that scope.j rejects are dropped before being handed on.
            val descriptor = scope.a.memberDeserializer.loadFunction(proto).takeIf(
              scope::j
            )
            if (descriptor != null) {
              descriptors.add(descriptor)
            }
          }

          // scope.c runs after filtering and may add to descriptors, so compact() sees the final
          // list.
          scope.c(name, descriptors)
          return descriptors.compact()
        }

      1 -> {
        val descriptor = target as LazyJavaClassDescriptor
        return LazyJavaClassMemberScope(
          descriptor.k,
          descriptor,
          descriptor.i,
          descriptor.j != null,
          descriptor.r
        )
      }

      2 -> {
        val name = p1 as Name

        val properties = ArrayList<PropertyDescriptor>()
        val scope = target as LazyJavaScope
        // addIfNotNull leaves the list empty when no property is found for the name.
        properties.addIfNotNull(scope.f.invoke(name))
        scope.e(name, properties)
        // Annotation classes skip signature enhancement and return the properties as collected.
        return if (DescriptorUtils.isAnnotationClass(scope.ownerDescriptor)) properties.toList() else {
          val c = scope.a
          c.components.signatureEnhancement.enhanceSignatures(c, properties).toList()
        }
      }

      3 -> {
        val builder = p1 as SignatureEnhancementBuilder.ClassEnhancementBuilder.FunctionEnhancementBuilder
        // Declares one parameter of the type named by target and a boolean return.
        builder.parameter(target as String, b)
        builder.returns(JvmPrimitiveType.BOOLEAN)
        return Unit
      }

      else -> {
        // Each call hands out the next counter value, so ids are unique per registry.
        return (target as TypeRegistry).b.getAndIncrement()
      }
    }
  }
}
