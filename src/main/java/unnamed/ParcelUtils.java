package unnamed;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class ParcelUtils implements ApplyFunction {

  /**
   * Holds 1 through 23. firstValues copies a prefix of it, so a length above 23 throws.
   */
  public static final int[] INDEX_TABLE =
      new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};

  /**
   * Reads one parcelable using the given type's class loader, appends it, and returns base +
   * offset.
   */
  public static int readParcelableInto(Class type, Parcel parcel, ArrayList list, int base, int offset) {
    list.add(parcel.readParcelable(type.getClassLoader()));
    return base + offset;
  }

  public static String appendIntAndChar(StringBuilder builder, int value, char suffix) {
    builder.append(value);
    builder.append(suffix);
    return builder.toString();
  }

  public static StringBuilder buildMessage(int first, String prefix, String separator, String suffix, int second) {
    return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
  }

  /**
   * Converts a one-based value to a zero-based index. Zero throws.
   */
  public static int toIndex(int value) {
    if (value == 0) {
      throw null;
    }
    return value - 1;
  }

  public static int[] firstValues(int length) {
    int[] values = new int[length];
    System.arraycopy(INDEX_TABLE, 0, values, 0, length);
    return values;
  }

  @Override
  public Object apply(Object columnSpec) {
    List list = (List) columnSpec;
    return null;
  }
}
