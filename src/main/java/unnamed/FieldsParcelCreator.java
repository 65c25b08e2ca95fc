package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class FieldsParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value marks where this object's data ends, and fields are read until the
        // parcel position reaches it.
        int recordNumber = ParcelReader.readHeader(parcel);
        String merchantId = null;
        String publicKeyHash = null;
        String merchantName = null;
        String currencyCode = null;
        Uri imageUri = null;
        String formattedTotalAmount = null;
        String totalAmount = null;
        String gatewayName = null;
        FlowData flowData = null;

        while (parcel.dataPosition() < recordNumber) {
            // Each field begins with an int header whose low 16 bits, taken by the char cast, give
            // the field id. The full header goes to the reader.
            int readInt = parcel.readInt();

            // Fields may come in any order. A missing id leaves its value null, and a repeated id
            // keeps the last one read.
            switch ((char)readInt) {
                case 1:
                    merchantId = ParcelReader.readString(parcel, readInt);
                    break;
                case 2:
                    publicKeyHash = ParcelReader.readString(parcel, readInt);
                    break;
                case 3:
                    merchantName = ParcelReader.readString(parcel, readInt);
                    break;
                case 4:
                    currencyCode = ParcelReader.readString(parcel, readInt);
                    break;
                case 5:
                    imageUri = ParcelReader.readParcelable(parcel, readInt, Uri.CREATOR);
                    break;
                case 6:
                    formattedTotalAmount = ParcelReader.readString(parcel, readInt);
                    break;
                case 7:
                    totalAmount = ParcelReader.readString(parcel, readInt);
                    break;
                case 8:
                    gatewayName = ParcelReader.readString(parcel, readInt);
                    break;
                case 9:
                    flowData = ParcelReader.readParcelable(parcel, readInt, FlowData.CREATOR);
                    break;
                // Ids not listed here are passed to skipField instead of failing the whole read.
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, recordNumber);

        return new FieldsParcel(
                merchantId,
                publicKeyHash,
                merchantName,
                currencyCode,
                imageUri,
                formattedTotalAmount,
                totalAmount,
                gatewayName,
                flowData
        );
    }

    @Override
    public final Object[] newArray(int size) {
        return new FieldsParcel[size];
    }
}
