package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ZeroPaddingModifier extends ErrorInfo {
    @NotNull
    public static final ZeroPaddingModifier INSTANCE = new ZeroPaddingModifier();

    public ZeroPaddingModifier() {
        super(0);
    }
}
