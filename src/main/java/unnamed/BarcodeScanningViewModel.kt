package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.EnumSet

class BarcodeScanningViewModel(
    private val scanner: BarcodeDetector,
    private val saveBarcodeTakenPictureUseCase: SaveBarcodeTakenPictureUseCase,
    private val saveBarcodePreviewFrameUseCase: BarcodeFileDependencies,
    private val barcodeScanningSession: BarcodeScanningSession,
    private val dispatchersProvider: DispatchersProvider
) : BaseViewModel() {

    // Mode management
    private var scannerMode: ScannerMode = ScannerMode.NextGen

    // Scanner options
    private var maxBarcodes: Int = 10
    private var isScanning: Boolean = true
    private var enabledFormats: EnumSet<BarcodeFormat> = ScannerOptions.defaultFormats
    private var formatConfig: FormatConfig = ScannerOptions.defaultFormatConfig


    private var flashMode: FlashMode = FlashMode.NONE
    private var isAutoZoom: Boolean = true


    private var lastScanTime: Long = 0L
    private var scanCooldownMs: Long = 0L

    private var hasPendingCapture: Boolean = false
    private var pendingScanResult: ScanResult? = null

    private val eventChannel = CommandChannel()

    val overlayState: MutableStateFlow<OverlayState> =
        MutableStateFlow(OverlayState.NOT_SHOWN)
    val isTorchOn: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    val isShowingDialog: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    val uiState: MutableStateFlow<UiState> =
        MutableStateFlow(UiState())
    val hasPermission: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    val isLoading: MutableStateFlow<Boolean> =
        MutableStateFlow(false)


    /**
     * For any non-empty result the session is notified after the branch, whatever the mode.
     */
    private suspend fun handleScanResult(scanResult: ScanResult) {
        // Empty results stop here, so the session never sees them.
        if (scanResult.barcodes.isEmpty()) return

        // Branches follow the declaration order of FlashMode's constants
        when (flashMode.ordinal) {
            // With auto zoom off, this mode sends no event.
            0 -> {
                StateFlags.update(isAutoZoom, isShowingDialog, null)
                if (isAutoZoom) {
                    // A pending capture routes the result through a confirmation dialog instead of
                    // reporting it directly.
                    if (hasPendingCapture) {
                        isShowingDialog.value = true
                        eventChannel.send(BarcodeScanEvent.ShowConfirmationDialog(scanResult))
                    } else {
                        // scanCooldownMs starts at 0, so by default no delay follows a scan.
                        eventChannel.send(
                            BarcodeScanEvent.BarcodeScanned(
                                result = scanResult,
                                delayAfterScanMs = scanCooldownMs
                            )
                        )
                    }
                }
            }

            1 -> {
                StateFlags.update(isAutoZoom, isShowingDialog, null)
                // Without a preview frame, this mode sends no event.
                scanResult.previewFrame?.let { previewFrame ->
                    Hk.a0(saveBarcodePreviewFrameUseCase.invoke(previewFrame), 1)
                        .flowOn(dispatchersProvider.io())
                        .onEach { pathResult ->
                            pathResult
                                .onSuccess { path ->
                                    eventChannel.send(
                                        BarcodeScanEvent.BarcodeScanned(
                                            result = scanResult,
                                            imagePath = path,
                                            delayAfterScanMs = scanCooldownMs
                                        )
                                    )
                                }
                                .onFailure { error ->
                                    eventChannel.send(BarcodeScanEvent.Error(error))
                                }
                        }
                        .catch { }
                        .launchIn(viewModelScope)
                }
            }

            2 -> {
                // This mode only keeps the latest result, replacing any earlier one, and sends no
                // event.
                pendingScanResult = scanResult
            }
        }
        // Send event to start the post scan flow
        barcodeScanningSession.sessionHandle.onResult(scanResult)
    }

}
