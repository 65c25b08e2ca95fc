package unnamed

import android.content.Context

@Suppress("UNCHECKED_CAST")
class SwitchingProvider<T : Any>(
    // accepted but not used
    owner: Any?,
    private val componentImpl: InstanceProvider<Any>,
    private val id: Int,
) : Provider<T> {

    /**
     * Defaults to the filter use case, id 0.
     */
    constructor(componentImpl: InstanceProvider<Any>) : this(null, componentImpl, FILTER_DRAFT_DOCUMENT_PAGE_USE_CASE)

    /**
     * The id picks what is built, and each call builds a new instance.
     */
    override fun get(): T {
        // Any id other than 0 or 1 falls through to the Context branch.
        when (id) {
            FILTER_DRAFT_DOCUMENT_PAGE_USE_CASE -> {
                // These casts are unchecked; a componentImpl of the wrong type throws
                // ClassCastException here.
                val result = componentImpl.get() as ContourDetectorTask
                return FilterDraftDocumentPageUseCase(result) as T
            }
            LICENSE_PLATE_SCANNER_STATE -> {
                val single = componentImpl as LicensePlateScannerProvider
                val result = single.get()
                return ScannerState(result) as T
            }
            else -> {
                val single = componentImpl as Provider<Context>
                val result = single.get()
                return AppContextHolder(result) as T
            }
        }
    }

    companion object {
        private const val FILTER_DRAFT_DOCUMENT_PAGE_USE_CASE: Int = 0

        private const val LICENSE_PLATE_SCANNER_STATE: Int = 1
    }
}
