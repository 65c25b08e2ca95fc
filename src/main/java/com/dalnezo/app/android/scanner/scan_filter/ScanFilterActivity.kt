/*
 * Shows the page stored under the intent's token with a radio button for each filter. On apply it
 * runs the checked filter over the page and stores the result back under the same token.
 */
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
        // The four filters the app offers, with their labels.
        val labels = mapOf(
            FilterType.NONE to R.string.filters_text_info_nofilter,
            FilterType.COLOR_ENHANCED to R.string.filters_text_info_color,
            FilterType.GRAYSCALE to R.string.filters_text_info_grayscale,
            FilterType.BLACK_AND_WHITE to R.string.scan_quick_preview_filters_text_info_black_white,
        )
        // mapOf keeps insertion order, so the buttons appear in the order listed and NONE is the
        // one checked at start.
        labels.entries.forEachIndexed { index, (filter, label) ->
            filters.addView(RadioButton(this).apply {
                // Each button needs its own id for the RadioGroup to track which one is checked.
                id = View.generateViewId()
                // The tag carries the filter, which is read back on apply.
                tag = filter
                setText(label)
                isChecked = index == 0
            })
        }
        findViewById<View>(R.id.btn_cancel)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.btn_apply)!!.setOnClickListener {
            // Relies on a checked button, which the group has from the start because the first
            // button is added already checked.
            val filter = filters.findViewById<RadioButton>(filters.checkedRadioButtonId)!!.tag as FilterType
            // A null result from the processor leaves the stored page untouched.
            ImageProcessor().process(page, listOf(FilterOperation(filter)), false)?.let { store.replace(token, it) }
            setResult(RESULT_OK)
            finish()
        }
    }
}
