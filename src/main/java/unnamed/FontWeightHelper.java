package unnamed;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class FontWeightHelper {

    @NotNull
    public static final FontWeightHelper INSTANCE = new FontWeightHelper();

    public final int getFontWeightAdjustment(@NotNull Context context) {
        return context.getResources().getConfiguration().fontWeightAdjustment;
    }
}
