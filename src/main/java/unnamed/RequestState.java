package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Plain mutable holder; every field but the long constraints is declared non-null.
 */
public final class RequestState {

    @NotNull
    public DirectionMode direction;

    @NotNull
    public DensityProvider density;

    @NotNull
    public FontSystem.Resolver fontResolver;

    @NotNull
    public TextStyleConfig style;

    @NotNull
    public Object payload;

    public long constraints;
}
