package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Wraps a list of UvmEntry items. Equality and hashing treat the list as a set.
 */
public final class UvmEntryList extends ParcelableBase {
    @NonNull
    public static final Parcelable.Creator<UvmEntryList> CREATOR = new UvmEntryListCreator();
    public final ArrayList entries;

    public UvmEntryList(ArrayList entries) {
        this.entries = entries;
    }

    @Override
    public final boolean equals(Object other) {
        // Order and duplicate counts are ignored, so [a, a, b] equals [b, a]. Two null lists are
        // equal, and a null list never equals a non-null one.
        return other instanceof UvmEntryList && (this.entries == null && ((UvmEntryList)other).entries == null || this.entries != null && ((UvmEntryList)other).entries != null && this.entries.containsAll(((UvmEntryList)other).entries) && ((UvmEntryList)other).entries.containsAll(this.entries));
    }

    @NonNull
    public final JSONArray toJson() {
        try {
            JSONArray jsonArray = new JSONArray();
            // A null list encodes as an empty array.
            if(this.entries == null) {
                return jsonArray;
            }
            for(int i = 0; i < this.entries.size(); ++i) {
                UvmEntry entry = (UvmEntry)this.entries.get(i);
                JSONArray entryArray = new JSONArray();
                entryArray.put(entry.userVerificationMethod);
                entryArray.put(entry.keyProtectionType);
                entryArray.put(entry.matcherProtectionType);
                // Each entry becomes a three-element array stored at index i.
                jsonArray.put(i, entryArray);
            }
            return jsonArray;
        }
        catch(JSONException e) {
            throw new RuntimeException("Error encoding UvmEntries to JSON object", e);
        }
    }

    @Override
    public final int hashCode() {
        Object set = this.entries;
        if(set != null) {
            // Hashing a HashSet copy keeps hashCode consistent with the set-style equals.
            set = new HashSet(this.entries);
        }
        return Arrays.hashCode(new Object[]{set});
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        // The header opened here must be finished after the last field is written.
        int header = ActivityScope.beginObjectHeader(parcel, 20293);
        ActivityScope.writeList(parcel, 1, this.entries);
        ActivityScope.finishObjectHeader(parcel, header);
    }
}
