package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ParcelableList extends ParcelableBase {
  public static final Parcelable.Creator<ParcelableList> CREATOR = new ParcelableListCreator();

  public final List items;

  public ParcelableList(List items) {
    this.items = items;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int whiteFlag = ActivityScope.beginHeader(dest, 20293);
    ActivityScope.writeList(dest, 1, this.items);
    ActivityScope.finishHeader(dest, whiteFlag);
  }
}
