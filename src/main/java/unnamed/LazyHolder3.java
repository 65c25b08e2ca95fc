package unnamed;

import org.jetbrains.annotations.NotNull;

public final class LazyHolder3 {
   /**
    * Shared lazy value whose initializer is LazyInitializer.INSTANCE.
    */
   @NotNull
   public static final LazyValue lazyTimestamp = new LazyValue<>(LazyInitializer.INSTANCE);
}
