package unnamed

sealed interface ResultState<out T> {

    /**
     * Progress is carried as given. No range is checked here.
     */
    data class InProgress<T>(val progress: Float) : ResultState<T>

    data class Completed<T>(val data: T) : ResultState<T>
}
