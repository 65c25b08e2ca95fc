package unnamed;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope;

/**
 * Returns the property names of a deserialized class merged with the names from its member scope.
 */
public final class PropertyNamesFunction implements Function0 {
   public final DeserializedMemberScope.b classData;
   public final DeserializedMemberScope memberScope;

   public PropertyNamesFunction(DeserializedMemberScope.b classData, DeserializedMemberScope memberScope) {
      this.classData = classData;
      this.memberScope = memberScope;
   }

   @Override
   public final Object invoke() {
      DeserializedMemberScope.b classData = this.classData;
      Iterable<ProtoBuf.Property> properties = (Iterable)classData.b;
      // LinkedHashSet keeps declaration order and drops duplicates. Each name is resolved through
      // the name resolver because the protobuf stores only an index.
      LinkedHashSet names = new LinkedHashSet<>();
      for (MessageLite property : properties) {
         names.add(NameResolverUtilKt.getName(classData.this$0.a.getNameResolver(), ((ProtoBuf.Property)property).getName()));
      }

      // The result is the union of these names with the set returned by the member scope.
      return SetOperationsKt.plus(names, (Iterable)this.memberScope.h());
   }
}
