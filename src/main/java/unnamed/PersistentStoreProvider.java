package unnamed;

/**
 * Shared supplier of one persistent store, created lazily by the store factory.
 */
public final class PersistentStoreProvider implements ValueSupplier {

  public static final PersistentStoreProvider INSTANCE = new PersistentStoreProvider();

  public final LazyHolder lazyValue;

  public PersistentStoreProvider() {
    lazyValue = new LazyHolder<>(new StoreFactory());
  }

  @Override
  public final PersistentStore get() {
    // The store is created on first access and the same instance is returned afterwards.
    return (PersistentStore) lazyValue.value;
  }
}
