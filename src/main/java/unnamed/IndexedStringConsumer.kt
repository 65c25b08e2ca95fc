package unnamed

class IndexedStringConsumer(
    val callback: Function2<Int, String, Unit>,
    val index: Int,
) : Function1<String, Unit> {

    override operator fun invoke(result: String) {
        // Passes along the index fixed at construction, so one callback can tell several sources
        // apart.
        callback(index, result)
    }
}
