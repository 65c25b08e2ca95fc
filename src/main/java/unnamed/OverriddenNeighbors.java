package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public final class OverriddenNeighbors implements DFS.Neighbors {
   public final boolean useOriginal;

   public OverriddenNeighbors(boolean useOriginal) {
      this.useOriginal = useOriginal;
   }

   @Override
   public final Iterable getNeighbors(Object node) {
      CallableMemberDescriptor descriptor = (CallableMemberDescriptor) node;
      int flag = DescriptorUtilsKt.a_6;
      if (this.useOriginal) {
         if (descriptor != null) {
            descriptor = descriptor.getOriginal();
         } else {
            descriptor = null;
         }
      }

      if (descriptor != null) {
         Collection overridden = descriptor.getOverriddenDescriptors();
         if (overridden != null) {
            return (Iterable) overridden;
         }
      }

      return EmptyList.INSTANCE;
   }
}
