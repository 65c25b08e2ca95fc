package unnamed

/** The tool flow's contract of the gallery scan: it starts the scanner with the tool, which tells the mode. */
typealias GalleryScanContract = ScannerFlowHolder
