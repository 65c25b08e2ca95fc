package unnamed

internal suspend fun readDataOrHandleCorruption(
    newData: ObjectHolder<Any?>,
    dataStore: DataStoreCore<Any?>,
    version: IntHolder
) {
    try {
        newData.value = dataStore.readStoredData()
        version.value = dataStore.coordinator().currentVersion().toInt()
    } catch (e: CorruptionException) {
        version.value = dataStore.writeStoredData(newData.value, true).toInt()
    }
}
