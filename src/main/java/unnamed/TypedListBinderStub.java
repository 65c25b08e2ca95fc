package unnamed;

import android.os.Parcel;

import java.util.ArrayList;

public abstract class TypedListBinderStub extends BinderBase implements TransactionHandler {

    public TypedListBinderStub(String str) {
        super(str);
    }

    @Override
    public final boolean onTransact(final int i, final Parcel parcel, final Parcel parcel2) {
        // Only transaction code 2 is handled. Any other code returns false.
        if (i != 2) {
            return false;
        }
        final ArrayList createTypedArrayList = parcel.createTypedArrayList(ParcelableItem.CREATOR);
        ParcelReader.finish(parcel);
        ((TypedListService) this).handleItems(createTypedArrayList);
        return true;
    }
}
