package unnamed;

public final class InstanceFactory<T> implements ValueProvider<T>, DeferredValue<T> {
  public final T instance;
  
  public InstanceFactory(T instance) {
    this.instance = instance;
  }
  
  /**
   * Rejects null with NullPointerException, unlike the constructor, which accepts null.
   */
  public static InstanceFactory of(Object instance) {
    if (instance != null) {
      return new InstanceFactory<>(instance);
    }
    throw new NullPointerException("instance cannot be null");
  }
  
  @Override
  public final T get() {
    return this.instance;
  }
}
