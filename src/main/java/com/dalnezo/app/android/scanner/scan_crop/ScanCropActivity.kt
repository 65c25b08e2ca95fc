package com.dalnezo.app.android.scanner.scan_crop

import android.graphics.PointF
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.dalnezo.app.android.R
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.process.CropOperation
import unnamed.ImageProcessor
import unnamed.ScanPageStore

/**
 * Crops one scanned page (extra "page_token_extra") to the document the contour detector finds on it, or to
 * the whole page. Ends with RESULT_OK once the page is stored.
 */
class ScanCropActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_edit_page)
        val token = intent.getStringExtra("page_token_extra") ?: throw IllegalArgumentException("Token not passed")
        val store = ScanPageStore(this)
        val page = store.bitmap(token)
        findViewById<ImageView>(R.id.page_image)!!.setImageBitmap(page)
        findViewById<android.view.View>(R.id.btn_cancel)!!.setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.btn_apply)!!.setOnClickListener {
            val detector = ContourDetector(ContourDetector.ContourDetectorType.ML_BASED)
            detector.detectBitmap(page)
            val polygon = detector.getPolygon().ifEmpty {
                listOf(PointF(0f, 0f), PointF(1f, 0f), PointF(1f, 1f), PointF(0f, 1f))
            }
            ImageProcessor().process(page, listOf(CropOperation(polygon)), false)?.let { store.replace(token, it) }
            setResult(RESULT_OK)
            finish()
        }
    }
}
