package unnamed;

/**
 * Adapts a {@link ComponentProvider} to a {@link Provider2}.
 */
public final class SupplierAdapter implements Provider2 {

  public final ComponentProvider delegate;

  public SupplierAdapter(ComponentProvider delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    return delegate.create();
  }

}
