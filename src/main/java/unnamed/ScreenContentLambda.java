package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class ScreenContentLambda implements Function2 {
    public final int variant;
    public final Object target;

    public ScreenContentLambda(Object obj, int variant) {
        this.variant = variant;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                {
                    Composer2 composer = (Composer2) obj;
                    // Bits 0 and 1 of the changed value equal 2 only when no parameter changed, so
                    // the content is skipped if the composer allows it.
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        Brush brush = ScreenComposables.iconContent;
                        // The target must be a Function0 here; it is used as the click handler.
                        IconButtonComposable.render((Function0) target, null, false, null, null, brush, composer, 1572864, 62);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer2 composer = (Composer2) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else if (StringsKt.I(((RenameDocumentViewModel) target).getUiState().name)) {
                        // Each branch uses its own group key, so switching between error text and
                        // empty text replaces the group rather than reusing its slots.
                        composer.startReplaceGroup(1770094199);
                        TextComposable.text(RuntimeHelpers.stringResource(com.dalnezo.app.android.R.string.tool_flow_rename_document_dialog_error_name_empty,
                                composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1770224895);
                        // An empty text is emitted instead of nothing, so this branch still lays
                        // out a Text composable.
                        TextComposable.text("", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                        composer.endReplaceGroup();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
