package unnamed

object RaiseUnwrapper {
    // Returns the raised value if it belongs to the given scope, else rethrows.
    @JvmStatic
    fun unwrapRaised(raised: RaisedException, raise: RaiseScope): Any? =
        if (raised.scope === raise) {
            raised.value
        } else {
            throw raised
        }
}
