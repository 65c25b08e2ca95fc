package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * Immutable parcelable boolean flag.
 *
 * Equal Flag objects have same value.
 */
public final class ParcelableFlag extends ParcelableBase {

	/**
	 * Rebuilds flags written by writeToParcel.
	 */
	@NonNull
    public static final Parcelable.Creator<ParcelableFlag> CREATOR = new ParcelCreator();

	public final boolean enabled;

	/**
	 * Creates the object of this flag type.
	 *
	 * @param flag The {@link Boolean} value that the flag object has to contain.
	 */
    public ParcelableFlag(boolean flag) {
        this.enabled = flag;
    }

	/**
	 * Defines the equality of two objects.
	 *
	 * @param o An Object to compare
	 * @return True if the other object is a flag with the same value, otherwise false.
	 */
    @Override
    public final boolean equals(Object o) {
        // Only flags can be equal
        if (!(o instanceof ParcelableFlag)) {
        	return false;
        }
        boolean flag = ((ParcelableFlag)o).enabled;
        return enabled == flag;
    }

	/**
	 * Returns a hash code of the flag value.
	 *
	 * @return The hash code.
	 */
    @Override
    public final int hashCode() {
        // Consistent with equals, which compares only enabled.
        return Arrays.hashCode(new Object[]{Boolean.valueOf(enabled)});
    }

	/**
	 * Writes the flag to a {@link Parcel}.
	 *
	 * @param dest  The Parcel in which the object should be written.
	 * @param flags Additional flags about how the object should be written.
	 */
    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags)  {

    	// Write the object header
    	int startHeader = ActivityScope.beginObjectHeader(dest, 20293);
    	// Field 1, 4 bytes
    	ActivityScope.writeFieldHeader(dest, 1, 4);
    	dest.writeInt(enabled ? 1 : 0);
    	// Close the object header
    	ActivityScope.finishObjectHeader(dest, startHeader);

    }
}
