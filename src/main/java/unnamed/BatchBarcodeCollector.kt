package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class BatchBarcodeCollector(
    private val barcodes: ArrayList<BarcodeItem2>,
    private val mapper: ScanSession,
    private val viewModel: BatchBarcodeListViewModel
) {

  suspend operator fun invoke(collector: FlowCollector<Unit>) {
    // Each barcode also present in the selection is swapped in place, keeping selection order;
    // absent ones are skipped.
    barcodes.forEach { barcode ->
      val updatedBarcode = BarcodeItem2(barcode, mapper.mappedData())
      // Replace the original barcode with the updated one in the new list to ensure order doesn't change.
      val currentItems = viewModel.selectedItems.value

      if (currentItems.contains(barcode)) {
        viewModel.selectedItems.value = currentItems.map { if (it == barcode) updatedBarcode else it }
      }
    }
    // Emits once after all replacements, even when nothing changed.
    collector.emit(Unit)
  }
}
