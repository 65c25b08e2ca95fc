package unnamed;

/**
 * Getter and setter come from the reflected property that ReflectionRegistry.factory builds.
 * Invoking with a receiver is the same as get(receiver).
 */
public abstract class ReflectivePropertyReference extends ReflectivePropertyBase implements MutableProperty {
   public ReflectivePropertyReference() {
      super(0);
   }

   @Override
   public final KProperty computeReflected() {
      return ReflectionRegistry.factory.create(this);
   }

   @Override
   public final Object invoke(Object receiver) {
      return this.get(receiver);
   }

   @Override
   public final ReadableProperty.Getter getGetter() {
      return ((MutableProperty) this.getReflected()).getGetter();
   }

   @Override
   public final MutableProperty.Setter getSetter() {
      return ((MutableProperty) this.getReflected()).getSetter();
   }

   public ReflectivePropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }
}
