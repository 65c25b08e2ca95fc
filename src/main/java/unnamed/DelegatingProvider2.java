package unnamed;

import java.util.Set;

public final class DelegatingProvider2 implements Provider2 {
  public final int kind;
  public final ComponentProvider source;

  public DelegatingProvider2(ComponentProvider source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object get() {
    // kind 0 yields the single instance, any other kind the set
    switch (kind) {
      case 0:
        Object provider = source.provideInstance();
        return ((ProvidedInstance) provider);
      default:
        Object provider2 = source.provideSet();
        return ((Set) provider2);
    }
  }
}
