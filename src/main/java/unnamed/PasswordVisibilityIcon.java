package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PasswordVisibilityIcon implements Function2 {
    public final int kind;

    public final MutableState $passwordVisible;

    public PasswordVisibilityIcon(int kind, MutableState visible) {
        this.kind = kind;
        this.$passwordVisible = visible;
    }

    /**
     * Both kinds draw the same icon, chosen by the visibility state.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    // Flags equal to 2 mean no input changed, so the group may be skipped.
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Visible shows the open icon; hidden shows the other; no content
                        // description is given.
                        IconComposable.Icon(PainterResources.painterResource(((Boolean) this.$passwordVisible.getValue()).booleanValue()
                                ? com.dalnezo.app.android.R.drawable.show_password_outline
                                : com.dalnezo.app.android.R.drawable.hide_password_outline, composer, 0), null, null, 0L, composer,
                                48, 12);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        IconComposable.Icon(PainterResources.painterResource(((Boolean) this.$passwordVisible.getValue()).booleanValue()
                                ? com.dalnezo.app.android.R.drawable.show_password_outline
                                : com.dalnezo.app.android.R.drawable.hide_password_outline, composer, 0), null, null, 0L, composer,
                                48, 12);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

}
