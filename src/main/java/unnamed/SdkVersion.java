package unnamed;

import android.os.Build;

public final class SdkVersion {

  /**
   * Whether the current running OS is API 34+.
   */
  public static final boolean IS_API_34_OR_LATER = Build.VERSION.SDK_INT >= 34;
}
