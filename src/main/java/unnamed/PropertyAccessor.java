package unnamed;

public abstract class PropertyAccessor
extends PropertyReference
implements KProperty {
   public PropertyAccessor() {
   }

   public PropertyAccessor(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   /**
    * Resolved reflectively once through the reflection factory; the getter below delegates to that
    * reflected property.
    */
   @Override
   public final KCallable computeReflected() {
      return Reflection.factory.property(this);
   }

   @Override
   public final KProperty.Getter getGetter() {
      return ((KProperty)this.getReflected()).getGetter();
   }

   @Override
   public final Object invoke(Object receiver) {
      return this.get(receiver);
   }

}
