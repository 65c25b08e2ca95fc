package unnamed;

import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;

public final class TouchValidator {
	
	@NotNull
	public static final TouchValidator INSTANCE = new TouchValidator();
	
	// true when both raw coordinates of the pointer are finite (neither NaN nor infinite)
	public final boolean isFinitePointer(@NotNull MotionEvent motionEvent, int i) {
		// Masking off the sign bit leaves the magnitude. Below 0x7F800000, the IEEE bit pattern
		// for infinity, the value is finite.
		return (Float.floatToRawIntBits(motionEvent.getRawX(i)) & Integer.MAX_VALUE) < 2139095040 && (Float.floatToRawIntBits(motionEvent.getRawY(i)) & Integer.MAX_VALUE) < 2139095040;
	}
}
