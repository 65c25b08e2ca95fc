package unnamed

internal class ErrorDialogOkColorBinder(
    private val view: ColorTarget,
    private val themeProvider: ThemeSource
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        // The argument is ignored; the token must hold an Int, or the cast throws.
        view.textColor = themeProvider.tokens["errorDialogOkButtonFilledTextColor"] as Int
    }
}
