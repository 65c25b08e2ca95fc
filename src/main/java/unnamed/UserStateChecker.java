package unnamed;

import android.content.Context;
import android.os.UserManager;

public final class UserStateChecker {
    /**
     * Requires API 24 or later, where UserManager.isUserUnlocked exists.
     */
    public static boolean isUserUnlocked(Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }
}
