package unnamed;

import org.jetbrains.annotations.NotNull;

public final class EmptyEffect implements Effect {
    
    @NotNull
    public static final EmptyEffect instance = new EmptyEffect();
}
