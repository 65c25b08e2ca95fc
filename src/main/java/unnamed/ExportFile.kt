package unnamed

/** A document to save to the device, as the file picker offers it. */
data class ExportFile(val mimeType: String, val name: String)
