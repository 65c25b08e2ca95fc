package unnamed

class ReadDataCorruptionHandler(
    val dataStore: DataStoreState<Any>,
    val version: Int
) : suspend (Boolean) -> ReadResult<Any?> {
    /**
     * When locked, the version comes from the coordinator. The hash is 0 when there is no data.
     */
    override suspend fun invoke(locked: Boolean): ReadResult<Any?> {
        val data = dataStore.readData()
        val currentVersion = if (!locked) version else dataStore.coordinator().getVersion()
        return ReadResult(data?.hashCode() ?: 0, currentVersion, data)
    }
}
