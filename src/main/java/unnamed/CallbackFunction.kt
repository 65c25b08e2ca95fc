package unnamed

/**
 * Kind 0 ignores its argument, which may be a Throwable or null, and reports completion; any other
 * kind unwraps a CapturedImage and forwards its value.
 */
class CallbackFunction(val target: Any?, val kind: Int) : (Any?) -> Unit {

    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                p0 as Throwable?
                (target as CompletionCallback).onCompleted()
            }
            else -> {
                (target as ResultForwarder).callback((p0 as CapturedImage).value)
            }
        }
    }

}
