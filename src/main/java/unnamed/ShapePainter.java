package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Subclasses draw with a float parameter and a packed long into the given target.
 */
public abstract class ShapePainter {
    public abstract void draw(float f, long j, @NotNull RenderTarget renderTarget);
}
