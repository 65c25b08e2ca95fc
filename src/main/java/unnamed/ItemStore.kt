package unnamed

interface ItemStore {
    fun getAll(): ArrayList<*>

    fun add(systemIdInfo: IdInfo)

    /**
     * Both id-based helpers only split the id into generation and workSpecId.
     */
    fun getById(id: GenerationalId): IdInfo? {
        return get(id.generation, id.workSpecId)
    }

    fun get(generation: Int, workSpecId: String): IdInfo?

    fun removeById(id: GenerationalId) {
        remove(id.generation, id.workSpecId)
    }

    fun remove(generation: Int, workSpecId: String)

    fun removeByKey(key: String)
}
