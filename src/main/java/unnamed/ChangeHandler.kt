package unnamed

class ChangeHandler(
    val kind: Int,
    val owner: Any?,
    val extra: Any?
) : Function1<Any?, Any> {

    override operator fun invoke(value: Any?): Any {
        // Kind 0 decides whether a sheet may move to a position; other kinds report slide
        // progress.
        return when (kind) {
            0 -> {
                val state = value as SheetPosition
                // Hiding is gated by hideAllowed only while the observed flag is true; every other
                // change is allowed.
                if (((extra as ObservableValue<*>).value as Boolean) && state == SheetPosition.Hidden) {
                    (owner as SheetController).hideAllowed
                } else {
                    true
                }
            }
            else -> {
                // Forwards the slide offset together with the tag held in extra.
                val slideOffset = value as Float
                (owner as ProgressReporter).report(slideOffset, extra as String)
                Unit
            }
        }
    }
}
