package unnamed;

import android.view.View;

public final class ViewOutlineHelper {
    public static void setSpotShadowColor(int value, View view) {
        view.setOutlineSpotShadowColor(value);
    }
}
