package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator3 implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		// The returned value is the end position of this object's fields; the loop reads fields
		// until it is reached.
		int o = ParcelReader.readHeader(parcel);
		Bundle bundle = null;
		ParcelPayload payload = null;
		int i = 0;
		TelemetryKey[] telemetryKeyArr = null;
		while (parcel.dataPosition() < o) {
			int i2 = parcel.readInt();
			// The low 16 bits of each header pick the field. Unknown ids are skipped, not
			// rejected.
			switch ((char) i2) {
				case 1:
					bundle = ParcelReader.readBundle(parcel, i2);
					break;
				case 2:
					telemetryKeyArr = ParcelReader.readTypedArray(parcel, i2, TelemetryKey.CREATOR);
					break;
				case 3:
					i = ParcelReader.readInt(parcel, i2);
					break;
				case 4:
					payload = ParcelReader.readParcelable(parcel, i2, ParcelPayload.CREATOR);
					break;
				default:
					ParcelReader.skipField(parcel, i2);
					break;
			}
		}
		ParcelReader.ensureAtEnd(parcel, o);
		// Fields absent from the parcel keep null or 0.
		TelemetryRecord record = new TelemetryRecord(0);
		record.bundle = bundle;
		record.keys = telemetryKeyArr;
		record.count = i;
		record.payload = payload;
		return record;
	}
	
	@Override
	public final Object[] newArray(int i) {
		return new TelemetryRecord[i];
	}
}
