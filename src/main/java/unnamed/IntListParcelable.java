package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class IntListParcelable extends ParcelableBase {
    public static final Parcelable.Creator<IntListParcelable> CREATOR = new IntListCreator();
    public final ArrayList<Integer> values;

    public IntListParcelable(ArrayList<Integer> values) {
        this.values = values;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The header wraps the whole object; the list field is written only when non-null, so a
        // null list is absent rather than empty.
        int objHeader = ActivityScope.beginObjectHeader(out, 20293);
        List<Integer> list = this.values;
        if (list != null) {
            int listHeader = ActivityScope.beginObjectHeader(out, 1);
            int N = list.size();
            // Count first, then each int in order; readers rely on this layout.
            out.writeInt(N);
            for (int i = 0; i < N; i++) {
                out.writeInt(list.get(i).intValue());
            }
            ActivityScope.finishObjectHeader(out, listHeader);
        }
        ActivityScope.finishObjectHeader(out, objHeader);
    }
}
