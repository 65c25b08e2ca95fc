package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Pairs a property accessor with a test for which targets it applies to.
 */
public interface ValueConverter<Target> {
    @NotNull
    PropertyAccessor2 accessor();

    boolean matches(Target target);
}
