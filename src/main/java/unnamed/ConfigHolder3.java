package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Holds one context configuration, fixed at construction.
 */
public final class ConfigHolder3 {
   @NotNull
   public final ContextConfig config;

   public ConfigHolder3(@NotNull ContextConfig config) {
      this.config = config;
   }
}
