package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a value under an int key within a scope, and only the value can change.
 */
public final class PendingValue {
   @NotNull
   public final ComposerScope scope;
   public final int key;
   public Object value;

   public PendingValue(@NotNull ComposerScope scope, int key, Object value) {
      this.scope = scope;
      this.key = key;
      this.value = value;
   }
}
