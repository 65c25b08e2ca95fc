package unnamed

public class ErrorButtonTextBinder(val textState: ErrorDialogTexts, val localizationManager: LocalizationManager) : LambdaBase(1),
    Function1<Any, Unit> {
    public override fun invoke(receiver: Any) {
        val strings = localizationManager.values
        // The cast fails if the entry is missing or is not a String.
        textState.okButtonText = strings.get("errorDialogOkButton") as String
    }
}
