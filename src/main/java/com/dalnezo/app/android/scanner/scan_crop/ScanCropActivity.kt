/*
 * Loads the page stored under the intent's token and shows it in the polygon editor, starting from
 * the contour the ML detector finds. On apply it crops the page to the edited polygon and stores
 * the result back under the same token.
 */
package com.dalnezo.app.android.scanner.scan_crop

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalnezo.app.android.R
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.process.CropOperation
import io.gallero.sdk.ui.EditPolygonImageView
import unnamed.ImageProcessor
import unnamed.ScanPageStore

/**
 * Crops one scanned page (extra "page_token_extra"): the user moves the corners of the document the
 * contour detector found, or of the whole page, in the SDK's polygon editor. Ends with RESULT_OK once the
 * page is stored.
 */
class ScanCropActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_crop)
        // Without the token there is no page to load, so the activity fails at once.
        val token = intent.getStringExtra("page_token_extra") ?: throw IllegalArgumentException("Token not passed")
        val store = ScanPageStore(this)
        val page = store.bitmap(token)
        val editor = findViewById<EditPolygonImageView>(R.id.crop_polygon)!!
        editor.setImageBitmap(page)
        val detector = ContourDetector(ContourDetector.ContourDetectorType.ML_BASED)
        detector.detectBitmap(page)
        // An empty detection falls back to the editor's default polygon, so the user always has
        // corners to drag.
        editor.setPolygon(detector.getPolygon().ifEmpty { EditPolygonImageView.getDefaultPolygon() })
        findViewById<View>(R.id.btn_cancel)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.btn_apply)!!.setOnClickListener {
            // A null result from the processor leaves the stored page untouched.
            ImageProcessor().process(page, listOf(CropOperation(editor.polygon)), false)?.let { store.replace(token, it) }
            setResult(RESULT_OK)
            finish()
        }
    }
}
