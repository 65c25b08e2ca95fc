package unnamed

abstract class WorkRequestFactory {
    /**
     * Builds one work request for the given jobs. The element type is unchecked.
     */
    abstract fun createWork(
        jobs: ArrayList<*>
    ): androidx.work.c
}
