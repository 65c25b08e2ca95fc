package unnamed;

import android.graphics.Typeface;

import org.jetbrains.annotations.NotNull;

/**
 * Wraps one non-null Typeface, fixed at construction.
 */
public final class TypefaceHolder {
	
	@NotNull
	public final Typeface typeface;
	
	public TypefaceHolder(@NotNull Typeface typeface) {
		this.typeface = typeface;
	}
}
