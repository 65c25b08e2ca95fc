package unnamed;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

@SuppressLint("BanParcelableUsage")
public final class ParcelableInt extends IntStateBase implements Parcelable {
    @NotNull
    public static final Parcelable.Creator<ParcelableInt> CREATOR = new Parcelable.Creator<ParcelableInt>() {
        @Override
        public final ParcelableInt createFromParcel(Parcel parcel) {
            return new ParcelableInt(parcel.readInt());
        }

        @Override
        public final ParcelableInt[] newArray(int i) {
            return new ParcelableInt[i];
        }
    };

    public ParcelableInt(int i) {
        // The first record is tagged with the id of the snapshot active at construction.
        StateSnapshot snapshot = SnapshotManager.currentSnapshot();
        IntStateBase.Record record = new IntStateBase.Record(snapshot.getId(), i);
        // Outside the global snapshot, a second record with id 1 keeps the value visible once the
        // current snapshot is discarded.
        if (!(snapshot instanceof GlobalStateSnapshot)) {
            record.next = new IntStateBase.Record(1, i);
        }
        firstRecord = record;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NotNull Parcel parcel, int i) {
        // Writes the value as seen from the current snapshot.
        parcel.writeInt(getIntValue());
    }
}
