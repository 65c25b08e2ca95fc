package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Stores a bundle per string key on top of the parent saved state.
 */
public final class SavedState extends BaseSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<SavedState>() {
                @NonNull
                @Override
                public SavedState createFromParcel(@NonNull Parcel in, ClassLoader loader) {
                    return new SavedState(in, loader);
                }

                @Override
                public SavedState createFromParcel(@NonNull Parcel in) {
                    return new SavedState(in, null);
                }

                @NonNull
                @Override
                public SavedState[] newArray(int size) {
                    return new SavedState[size];
                }
            };

    @NonNull
    public final IndexedMap<String, Bundle> states;

    public SavedState(Parcelable superState) {
        super(superState);
        states = new IndexedMap<>();
    }

    /**
     * Reads in the order writeToParcel writes: size, keys, then bundles; any change must change
     * both.
     */
    public SavedState(Parcel source, ClassLoader loader) {
        super(source, loader);

        // Keys and values are written as two parallel arrays of the same length.
        final int size = source.readInt();
        final String[] keys = new String[size];
        source.readStringArray(keys);

        final Bundle[] values = new Bundle[size];
        source.readTypedArray(values, Bundle.CREATOR);

        // Presized so restoring does not regrow the map.
        states = new IndexedMap<>(size);
        for (int i = 0; i < size; i++) {
            states.put(keys[i], values[i]);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states="
                + states
                + "}";
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Parent state comes first so the parent constructor reads its part before ours.
        super.writeToParcel(dest, flags);

        IndexedMap<String, Bundle> s = states;
        final int size = s.size;
        dest.writeInt(size);

        final String[] keys = new String[size];
        final Bundle[] values = new Bundle[size];
        // Copies the map by index into parallel arrays, so key i belongs to bundle i.
        for (int i = 0; i < size; i++) {
            keys[i] = s.keyAt(i);
            values[i] = s.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(values, 0);
    }
}
