package com.dalnezo.app.android.scanner.scan_filter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import com.dalnezo.app.android.R
import io.gallero.sdk.process.FilterOperation
import unnamed.FilterType
import unnamed.ImageProcessor
import unnamed.ScanPageStore

/**
 * Applies one of the filters to one scanned page (extra "page_token_extra"). Ends with RESULT_OK once the
 * page is stored.
 */
class ScanFilterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_edit_page)
        val token = intent.getStringExtra("page_token_extra") ?: throw IllegalArgumentException("Token not passed")
        val store = ScanPageStore(this)
        val page = store.bitmap(token)
        findViewById<ImageView>(R.id.page_image)!!.setImageBitmap(page)
        val filters = findViewById<RadioGroup>(R.id.filters)!!
        filters.visibility = View.VISIBLE
        val labels = listOf(
            R.string.filters_text_info_nofilter,
            R.string.filters_text_info_color,
            R.string.filters_text_info_grayscale,
            R.string.scan_quick_preview_filters_text_info_black_white,
        )
        FilterType.values().forEachIndexed { index, filter ->
            filters.addView(RadioButton(this).apply {
                id = View.generateViewId()
                tag = filter
                setText(labels[index])
                isChecked = index == 0
            })
        }
        findViewById<View>(R.id.btn_cancel)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.btn_apply)!!.setOnClickListener {
            val filter = filters.findViewById<RadioButton>(filters.checkedRadioButtonId)!!.tag as FilterType
            ImageProcessor().process(page, listOf(FilterOperation(filter)), false)?.let { store.replace(token, it) }
            setResult(RESULT_OK)
            finish()
        }
    }
}
