package unnamed

class SwitchFunction(@JvmField val mode: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (mode) {
            0 -> {
                (input as Float).toFloat()
                return Unit
            }
            1 -> {
                val viewHolderItem = input as ViewHolderItem
                val unit = Unit
                // Stores Unit under the marker key and returns that same Unit.
                viewHolderItem.set(PropertyKeys.markerKey, unit)
                return unit
            }
            2 -> {
                val entry = input as ArchiveEntry
                return ClassLoaderFileSystem.Companion.forPath(entry.path)
            }
            else -> return (input as Document).storage == Document.StorageType.LOCAL
        }
    }
}
