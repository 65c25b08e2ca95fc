package com.dalnezo.app.android.features.scanner.upload

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

import unnamed.AnalyticsEvent
import unnamed.CollectAnalyticsEvent
import unnamed.DocumentUploadViewModel
import unnamed.GetPreviewBitmaps
import unnamed.UploadFilesToWeb

class DocumentUploadViewModelImpl(
    private val uploadFilesToWeb: UploadFilesToWeb,
    private val getPreviewBitmaps: GetPreviewBitmaps,
    private val collectAnalyticsEvent: CollectAnalyticsEvent,
) : DocumentUploadViewModel() {

    /**
     * Starts at zero progress rather than Idle, so the screen shows progress before uploadFiles
     * emits.
     */
    private val uiState = MutableStateFlow<UploadState>(UploadState.Progress(progress = 0f))

    override fun getUiState() = uiState

    override fun notifyInstallFullAppClick(sessionToken: String, tool: String) {
        viewModelScope.launch {
            collectAnalyticsEvent(
                AnalyticsEvent(
                    name = "mobile.scan_to_web.app_install_started",
                    sessionToken = sessionToken,
                    tool = tool,
                ),
            )
        }
    }

    override fun uploadFiles(sessionToken: String, tool: String) {
        viewModelScope.launch {
            val previews = getPreviewBitmaps(Unit).getOrNull().orEmpty()
            collectAnalyticsEvent(
                AnalyticsEvent(
                    name = "mobile.scan_to_web.scan_completed",
                    sessionToken = sessionToken,
                    tool = tool,
                    pagesCount = previews.size + 1,
                ),
            )
            uploadFilesToWeb(sessionToken)
                .onFailure {
                    // Failing to start the upload returns to Idle; no flow is collected, so no
                    // progress is shown.
                    uiState.value = UploadState.Idle
                }
                .getOrNull()
                ?.onCompletion { throwable ->
                    if (throwable != null) {
                        // Cancellation or an upstream error ends here without the completion
                        // event; catch below also resets to Idle.
                        uiState.value = UploadState.Idle
                        return@onCompletion
                    }
                    collectAnalyticsEvent(
                        AnalyticsEvent(
                            name = "mobile.scan_to_web.upload_completed",
                            sessionToken = sessionToken,
                            tool = tool,
                        ),
                    )
                    // Holds the last progress value briefly before switching to Completed, so the
                    // final progress is visible.
                    delay(200L)
                    uiState.value = UploadState.Completed
                }
                ?.catch { uiState.value = UploadState.Idle }
                ?.collect { uiState.value = UploadState.Progress(it.progress) }
        }
    }
}
