package unnamed

import kotlin.jvm.internal.Lambda

public class ErrorButtonTextBinder(val textState: ErrorDialogTexts, val localizationManager: LocalizationManager) : Lambda(1),
    Function1<Any, Unit> {
    public override fun invoke(receiver: Any) {
        val strings = localizationManager.values
        // The cast fails if the entry is missing or is not a String.
        textState.okButtonText = strings.get("errorDialogOkButton") as String
    }
}
