package com.dalnezo.app.android.features.scanner.preview

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DocumentPreviewViewModelImp(
    private val isFileStorageEmpty: IsFileStorageEmpty,
    private val getPreviewBitmaps: GetPreviewBitmaps,
    private val getFilteredPreviewBitmaps: GetFilteredPreviewBitmaps,
    private val applyFilter: ApplyFilter,
    private val sendStatusUpdate: SendStatusUpdate,
    private val removePageFromStorage: RemovePageFromStorage,
    private val collectAnalyticsEvent: CollectAnalyticsEvent
) : DocumentPreviewViewModel() {

    private var filterJob: Job? = null

    private val stateFlow = MutableStateFlow<DocumentPreviewScreenState>(DocumentPreviewScreenState.Loading)

    init {
        viewModelScope.launch {
            // A failed storage check counts as empty, so the screen shows the empty state instead
            // of trying to load previews.
            val isEmpty = isFileStorageEmpty(Unit).getOrDefault(true)
            if (isEmpty) {
                stateFlow.value = DocumentPreviewScreenState.Pages.Empty
            } else {
                loadPreviews()
            }
        }
    }

    override fun state(): MutableStateFlow<DocumentPreviewScreenState> = stateFlow

    override fun applyFilter(filterType: FilterType) {
        viewModelScope.launch {
            // Only valid once the state is Pages; in Loading the cast throws. After the filter is
            // stored, previews are reloaded so the page shows it.
            val currentState = stateFlow.value as DocumentPreviewScreenState.Pages
            applyFilter(FilterRequest(currentState.selectedId, filterType))
            loadPreviews()
        }
    }

    override fun currentlyVisiblePageChanged(index: Int) {
        viewModelScope.launch {
            val currentState = stateFlow.value as DocumentPreviewScreenState.Pages
            // The index is taken from the current pages list; an index outside it throws.
            val newState = currentState.copy(
                selectedId = currentState.pages[index].id
            )

            stateFlow.value = newState

            // Reload filtered previews for the newly visible page if they were requested
            if (filterJob != null) {
                loadFilteredPreviews()
            }
        }
    }

    override fun discardFilteredPreviews() {
        filterJob?.cancel()

        viewModelScope.launch {
            val currentState = stateFlow.value as? DocumentPreviewScreenState.Pages ?: return@launch

            val newState = currentState.copy(filteredPreviews = emptyList())

            stateFlow.value = newState
        }

        // Clearing the job marks filtered previews as off, which stops page changes from reloading
        // them.
        filterJob = null
    }

    override fun loadFilteredPreviews() {
        filterJob?.cancel()

        // This must run before the new job is assigned, because discardFilteredPreviews sets
        // filterJob to null.
        discardFilteredPreviews()

        val currentState = stateFlow.value
        if (currentState is DocumentPreviewScreenState.Pages) {
            filterJob = viewModelScope.launch {

                // The job copies the state read before launch, so it keeps that selectedId even if
                // the page changes before it finishes.
                val filteredPreviewResult = getFilteredPreviewBitmaps(currentState.selectedId)

                filteredPreviewResult.onFailure { it.printStackTrace() }

                // On failure the error is only printed and the filtered list becomes empty.
                val filteredPreviews = filteredPreviewResult.getOrDefault(emptyList())

                val newState = currentState.copy(filteredPreviews = filteredPreviews)

                stateFlow.value = newState
            }
        }
    }

    override fun loadPreviews() {
        viewModelScope.launch {
            val previews = getPreviewBitmaps(Unit).getOrDefault(emptyList())

            // A failed load also yields an empty list, so errors and removing the last page both
            // end in Pages.Empty.
            stateFlow.value = if (previews.isEmpty()) {
                DocumentPreviewScreenState.Pages.Empty
            } else {
                val currentState = stateFlow.value
                // Existing Pages keep their selectedId and filtered previews, and only the page
                // list is replaced. Otherwise the first page is selected.
                if (currentState is DocumentPreviewScreenState.Pages) {
                    currentState.copy(pages = previews)
                } else {
                    DocumentPreviewScreenState.Pages(
                        pages = previews,
                        selectedId = previews.first().id,
                        filteredPreviews = emptyList()
                    )
                }
            }
        }
    }

    override fun notifySessionStart(sessionToken: String, tool: String) {
        viewModelScope.launch {
            sendStatusUpdate(sessionToken)
            val event = AnalyticsEvent("mobile.scan_to_web.scan_started", sessionToken, tool)
            collectAnalyticsEvent(event)
        }
    }

    override fun removePage(imageId: String) {
        viewModelScope.launch {
            removePageFromStorage(imageId)
            loadPreviews()
        }
    }
}
