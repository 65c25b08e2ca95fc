package unnamed

/**
 * A [D62] which handles a single file.
 */
class StorageSource<T>(val fileSystem: IS0, val producePath: oy1) : D62<T> {
    override fun a(): E62<T> {
        val path = storageLazy.value
        val absolutePathString = path.a.v()

        // activePaths lives in the companion, so every instance shares it; a second source on the
        // same absolute path fails the check and throws.
        synchronized(activePathsLock) {
            check(!activePaths.contains(absolutePathString)) {
                "There are multiple DataStores active for the same file: $absolutePathString. You " +
                    "should either maintain your DataStore as a singleton or confirm that there is " +
                    "no two DataStore's active on the same file (by confirming that the scope is " +
                    "cancelled)."
            }

            activePaths.add(absolutePathString)
        }

        return il1(
            fileSystem,
            path,
            this.coordinatorProducer(
                path,
                fileSystem,
            ),
            {
                // Removing the path on close lets a new instance open the same file; storageLazy
                // yields the same path as before.
                synchronized(activePathsLock) {
                    activePaths.remove(
                        storageLazy.value.a.v(),
                    )
                }
            },
        )
    }

    val coordinatorProducer: (ks1, Sq0) -> ZO0 = dl1.h

    val storageLazy = lazy(el1(this, 0))

    companion object {
        val activePathsLock = V0(11)
        val activePaths = mutableSetOf<String>()
    }
}
