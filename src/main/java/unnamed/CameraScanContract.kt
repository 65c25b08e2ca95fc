package unnamed

/** The tool flow's contract of the camera scan: it starts the scanner with the tool, which tells the mode. */
typealias CameraScanContract = ScannerFlowHolder
