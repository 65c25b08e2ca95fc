package unnamed

import androidx.lifecycle.viewModelScope
import io.gallero.sdk.barcode.ui.BarcodePolygonsView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class BatchBarcodeListViewModel(
    private val scanSession: ScanSession?,
    barcodeScanningSession: BarcodeScanningSession,
    private val dispatchersProvider: DispatchersProvider
) : BaseViewModel() {

    /**
     * Keeps drawing only polygons whose barcode is already in the selected list, so highlights
     * follow what the user has collected.
     */
    private val polygonFilter: BarcodePolygonsView.c = object :
        BarcodePolygonsView.c {
        override fun a(barcodeItem: BarcodeItem2): Boolean {
            return AppUtils2.containsEntry(barcodeItem, selectedItems.value)
        }
    }

    /**
     * Declared after polygonFilter, but the filter reads it only when a() runs, which happens
     * after construction.
     */
    private val selectedItems = MutableStateFlow<List<BarcodeItem2>>(emptyList())
    private var activePolygons: Any = emptyList<Any>()
    private var itemFilter: BarcodeItemFilter? = null
    private val commandChannel = CommandChannel<ScanResult2>()
    private var isBusy = false

    init {
        // Falls back to duplicate checking when no filter was assigned; items the filter rejects
        // are dropped.
        itemFilter = itemFilter ?: BarcodeDuplicateChecker()

        // Empty scan results are skipped, and any exception from the pipeline is swallowed so
        // scanning keeps running on the default dispatcher.
        barcodeScanningSession.results
            .filter { it.barcodeItems.isNotEmpty() }.map { scanResult ->
                processBarcodes(scanResult.barcodeItems, true)
            }
            .catch { }
            .flowOn(dispatchersProvider.defaultDispatcher())
            .launchIn(viewModelScope)
    }

    private suspend fun processBarcodes(items: List<BarcodeItem2>, isMultiScan: Boolean) {
        if (isMultiScan) Unit

        // While a collector call is in flight, new scan results are ignored rather than queued.
        if (isBusy) return
        val filteredItems =
            items.filter { itemFilter?.shouldSelect(it, selectedItems.value) ?: false }
        if (filteredItems.isNotEmpty()) {

            if (scanSession == null) {
                // Without a scan session every item is stored together with its formatted text data
                filteredItems.forEach {
                    // Wraps each item with its format name and text so the list holds displayable
                    // data without a session.
                    val hackedItem = BarcodeItem2(it, BarcodeFormattedData(it.format.name, it.textData))
                    selectedItems.value += hackedItem
                }
            } else {
                selectedItems.value += filteredItems
                // isBusy is set inside the flow and cleared in finally, so an error or the take(1)
                // cancellation still releases it.
                flow {
                    isBusy = true
                    try {
                        emitAll(scanSession.batchBarcodeCollector(filteredItems))
                    } finally {
                        isBusy = false
                    }
                }
                    .take(1)
                    .catch { }
                    .flowOn(dispatchersProvider.ioDispatcher())
                    .launchIn(viewModelScope)
            }

            // Sent only when at least one new item passed the filter.
            commandChannel.send(ScanResult2.BarcodesScanIdle)
        }
    }

    fun submitButtonClick() {
        // Sends the current selection snapshot; items added later are not included.
        viewModelScope.launch {
            commandChannel.send(
                ScanResult2.BarcodesScanFinished(selectedItems.value)
            )
        }
    }
}
