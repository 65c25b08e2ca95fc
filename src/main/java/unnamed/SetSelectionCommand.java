package unnamed;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

public final class SetSelectionCommand implements EditCommand {
	public final int start;
	public final int end;
	
	public SetSelectionCommand(int i, int i2) {
		this.start = i;
		this.end = i2;
	}
	
	@Override
	public final void apply(@NotNull EditBuffer buffer) {
		int length = buffer.text.length();
		// Both ends are clamped to [0, length]: start -3 and end 50 on 10 chars give 0..10.
		int clamp = RangesKt.coerceIn(start, 0, length);
		int length2 = buffer.text.length();
		int clamp2 = RangesKt.coerceIn(end, 0, length2);
		// Reversed ends are swapped so setSelection always gets the smaller first; equal ends pass
		// unchanged.
		if (clamp < clamp2) {
			buffer.setSelection(clamp, clamp2);
		} else {
			buffer.setSelection(clamp2, clamp);
		}
	}
	
	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof SetSelectionCommand)) {
			return false;
		}
		SetSelectionCommand setSelectionCommand = (SetSelectionCommand) obj;
		if (this.start != setSelectionCommand.start) {
			return false;
		}
		return this.end == setSelectionCommand.end;
	}
	
	@Override
	public final int hashCode() {
		// For example, start 2 and end 5 hash to 67.
		return this.end + (this.start * 31);
	}
	
	@Override
	@NotNull
	public final String toString() {
		StringBuilder sb = new StringBuilder("SetSelectionCommand(start=");
		sb.append(this.start);
		sb.append(", end=");
		return ParcelUtils.appendIntAndChar(sb, this.end, ')');
	}
}
