package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Transformable<O extends Transformable<O>> extends Configurable {
  @NotNull
  KSerializer<O> createBuilder();
}
