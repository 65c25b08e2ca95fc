package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Callback that first tests a candidate against an index, then accepts that index.
 */
public interface Acceptor<R> {
  boolean matches(@NotNull Object other, Object index);
  void accept(Object index);
}
