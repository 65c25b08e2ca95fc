package unnamed

class PairAction(val kind: Int) : Function2<Any?, Any?, Any?> {
    override operator fun invoke(first: Any?, second: Any?): Any? {
        // Kind 0 only checks argument types and does nothing; other kinds look up an item by
        // index.
        if (kind == 0) {
            first as ByteArray
            second as Int
            return Unit
        }
        return (first as PositionedSource).itemAt(second as Int)
    }
}
