package com.dalnezo.app.android.scanner

import com.dalnezo.app.android.scanner.scan.ScanActivity

/** The scan screen that the tool flow starts: the camera screen of the scan flow. */
typealias ScannerActivity = ScanActivity
