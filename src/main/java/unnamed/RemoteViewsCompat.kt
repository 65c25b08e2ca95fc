package unnamed

import android.os.Build
import android.widget.RemoteViews

public object RemoteViewsCompat {
   public fun RemoteViews.setRemoteViewGravity(
      viewId: Int,
      gravity: Int
   ) {
      // Below API 31 this throws IllegalArgumentException, so callers must check the SDK level.
      if (Build.VERSION.SDK_INT >= 31) {
         setInt(viewId, "setGravity", gravity)
      } else {
         throw IllegalArgumentException(
            "setGravity" +
                  " is only available on SDK " +
                  31 +
                  " and higher"
         )
      }
   }
}
