package unnamed;

import android.graphics.Outline;

import org.jetbrains.annotations.NotNull;

public final class OutlineShapeHelper {
	@NotNull
	public static final OutlineShapeHelper INSTANCE = new OutlineShapeHelper();

	public final void applyPathToOutline(@NotNull Outline outline, @NotNull GraphicsPath path) {
		// Outline.setPath needs an android.graphics.Path, so any GraphicsPath other than a
		// PlatformPath throws UnsupportedOperationException.
		if (!(path instanceof PlatformPath)) {
			throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
		}
		outline.setPath(((PlatformPath) path).androidPath);
	}
}
