package unnamed

class ReadDataAndUpdateCacheFunction<T>(
    val dataStore: CachingDataStore<T>
) {
    /**
     * Any throwable, including cancellation, becomes a DataError. The Boolean is always true.
     */
    suspend operator fun invoke(): Pair<DataResult<T>, Boolean> {
        val result: DataResult<T> = try {
            dataStore.readData(true)
        } catch (throwable: Throwable) {
            // A failed read yields an error result with the recovered version
            DataError<T>(dataStore.errorRecovery.recoverVersion(), throwable)
        }
        return result to true
    }
}
