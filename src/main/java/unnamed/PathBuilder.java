package unnamed;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Records path commands in call order; the list starts with room for 32 before growing.
 */
public final class PathBuilder {
    @NotNull
    public final ArrayList<PathNode> commands = new ArrayList<>(32);

    @NotNull
    public final void close() {
        // Close takes no coordinates, so every call adds the same shared instance.
        this.commands.add(((PathNode.Close) null).INSTANCE);
    }

    @NotNull
    public final void cubicTo(float f, float f2, float f3, float f4, float f5, float f6) {
        this.commands.add(new PathNode.CubicTo(f, f2, f3, f4, f5, f6));
    }

    @NotNull
    public final void horizontalTo(float f) {
        this.commands.add(new PathNode.HorizontalTo(f));
    }

    @NotNull
    public final void moveTo(float f, float f2) {
        this.commands.add(new PathNode.MoveTo(f, f2));
    }

    @NotNull
    public final void relativeMoveTo(float f, float f2) {
        this.commands.add(new PathNode.RelativeMoveTo(f, f2));
    }

    @NotNull
    public final void lineTo(float f, float f2) {
        this.commands.add(new PathNode.LineTo(f, f2));
    }

    @NotNull
    public final void quadTo(float f, float f2, float f3, float f4) {
        this.commands.add(new PathNode.QuadTo(f, f2, f3, f4));
    }

    @NotNull
    public final void relativeQuadTo(float f, float f2, float f3, float f4) {
        this.commands.add(new PathNode.RelativeQuadTo(f, f2, f3, f4));
    }

    @NotNull
    public final void relativeHorizontalTo(float f) {
        this.commands.add(new PathNode.RelativeHorizontalTo(f));
    }
}
