package unnamed;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ListenerRegistry {
  @NotNull public HashMap listeners;

  /** Invokes the callback with true only when the key is registered. */
  public final void lookupKey(@NotNull ConfigKey2 key, @NotNull Function1<? super Boolean, Unit> callback) {
    // Only a registered key yields a value; an unknown key leaves the callback uninvoked rather
    // than passing false.
    Boolean value = listeners.containsKey(key.key) ? Boolean.TRUE : null;
    if (value != null) {
      callback.invoke(value);
    }
  }
}
