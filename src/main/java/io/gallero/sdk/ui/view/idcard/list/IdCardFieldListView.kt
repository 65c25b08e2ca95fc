package io.gallero.sdk.ui.view.idcard.list

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.transition.Fade
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dalnezo.app.android.R

import io.gallero.sdk.ui.view.widget.ToastView

import unnamed.Schedulers
import unnamed.DisposableContainer
import unnamed.IdCardScanResult
import unnamed.ViewContract
import unnamed.FieldListAdapter
import unnamed.FieldFilter
import unnamed.FieldsSubscriber
import unnamed.ConfidenceSubscriber
import unnamed.StateSubscriber
import unnamed.ConfigurationProvider

class IdCardFieldListView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
    ViewContract {

    @JvmField
    var state: ViewContract.ViewState = ViewContract.ViewState()
    @JvmField
    var listener: ViewContract.Listener = ViewContract.Listener.NONE
    val disposables = DisposableContainer()
    private var renderDisposables = DisposableContainer()
    var fields: List<IdCardScanResult.Field> = emptyList()
    val configuration: Configuration
    val adapter: FieldListAdapter
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    data class Configuration(
        var scanBackSideTitle: String,
        var scanFrontSideTitle: String,
        var startScanningTitle: String,
        var scannedEverythingTitle: String,
        var confidenceValue: String,
        var fieldsCountText: String,
        var imageTitle: String,
        var noDataTitle: String,
        var primaryColor: Int,
        var fieldsCountTextColor: Int,
        var fieldConfidenceHighColor: Int,
        var fieldConfidenceModerateColor: Int,
        var fieldConfidenceLowColor: Int,
        var fieldConfidenceTextColor: Int,
        var tipTextColor: Int,
        var tipBackgroundColor: Int,
        val customTranslationMap: Map<IdCardScanResult.Field.FieldType, String>
    ) {
        companion object {
            @JvmStatic
            @ColorInt
            fun resolveThemeColor(context: Context, attr: Int): Int {
                // Resolves both color resource references and literal color values. The typed
                // array is recycled in the finally block even if the lookup throws.
                return context.obtainStyledAttributes(intArrayOf(attr))
                    .let {
                        try {
                            it.getColor(0, 0)
                        } finally {
                            it.recycle()
                        }
                    }
            }
        }
    }

    /**
     * Click handlers read bottomSheetBehavior only when clicked. It is assigned later in this
     * block, so a click can never see the lateinit field unset.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_idcard_list_view, this, true)

        findViewById<Button>(R.id.id_card_clear_button).setOnClickListener {
            listener.onClearClicked()
        }
        findViewById<Button>(R.id.id_card_submit_button).setOnClickListener {
            listener.onSubmitClicked()
        }
        findViewById<TextView>(R.id.id_card_confidence_view).setOnClickListener {
            // Only an expanded sheet collapses. Any other state, including collapsed, dragging,
            // settling or half-expanded, expands it.
            bottomSheetBehavior.state = when (bottomSheetBehavior.state) {
                BottomSheetBehavior.STATE_EXPANDED -> BottomSheetBehavior.STATE_COLLAPSED
                else -> BottomSheetBehavior.STATE_EXPANDED
            }
        }
        // Same toggle as the confidence view, so either control opens or closes the sheet.
        findViewById<ImageView>(R.id.id_card_bottom_sheet_peek_arrow).setOnClickListener {
            bottomSheetBehavior.state = when (bottomSheetBehavior.state) {
                BottomSheetBehavior.STATE_EXPANDED -> BottomSheetBehavior.STATE_COLLAPSED
                else -> BottomSheetBehavior.STATE_EXPANDED
            }
        }
        // The adapter below reads this configuration through its provider, so it must be built
        // before the adapter.
        this.configuration = Configuration(
            scanBackSideTitle = context.getString(R.string.id_card_scan_back_side_title),
            scanFrontSideTitle = context.getString(R.string.id_card_scan_front_side_title),
            startScanningTitle = context.getString(R.string.id_card_start_scanning_title),
            scannedEverythingTitle = context.getString(R.string.id_card_scanned_everything),
            confidenceValue = context.getString(R.string.id_card_confidence_value),
            fieldsCountText = context.getString(R.string.id_card_fields_count),
            imageTitle = context.getString(R.string.id_card_image_title),
            noDataTitle = context.getString(R.string.id_card_no_data_title),
            primaryColor = Configuration.resolveThemeColor(context, R.attr.details_color_primary),
            fieldsCountTextColor = Configuration.resolveThemeColor(context, R.attr.id_card_fields_count_text_color),
            fieldConfidenceHighColor = Configuration.resolveThemeColor(context, R.attr.id_card_field_confidence_high_color),
            fieldConfidenceModerateColor = Configuration.resolveThemeColor(context, R.attr.id_card_field_confidence_moderate_color),
            fieldConfidenceLowColor = Configuration.resolveThemeColor(context, R.attr.id_card_field_confidence_low_color),
            fieldConfidenceTextColor = Configuration.resolveThemeColor(context, R.attr.id_card_field_confidence_text_color),
            tipTextColor = Configuration.resolveThemeColor(context, R.attr.id_card_field_tip_text_color),
            tipBackgroundColor = Configuration.resolveThemeColor(context, R.attr.id_card_field_tip_background_color),
            customTranslationMap = mapOf(
                IdCardScanResult.Field.FieldType.Address to context.getString(R.string.id_card_field_type_address),
                IdCardScanResult.Field.FieldType.BirthDate to context.getString(R.string.id_card_field_type_birth_date),
                IdCardScanResult.Field.FieldType.Birthplace to context.getString(R.string.id_card_field_type_birthplace),
                IdCardScanResult.Field.FieldType.EyeColor to context.getString(R.string.id_card_field_type_eye_color),
                IdCardScanResult.Field.FieldType.ExpiryDate to context.getString(R.string.id_card_field_type_expiry_date),
                IdCardScanResult.Field.FieldType.MaidenName to context.getString(R.string.id_card_field_type_maiden_name),
                IdCardScanResult.Field.FieldType.GivenNames to context.getString(R.string.id_card_field_type_given_names),
                IdCardScanResult.Field.FieldType.Height to context.getString(R.string.id_card_field_type_height),
                IdCardScanResult.Field.FieldType.ID to context.getString(R.string.id_card_field_type_id),
                IdCardScanResult.Field.FieldType.IssueDate to context.getString(R.string.id_card_field_type_issue_date),
                IdCardScanResult.Field.FieldType.IssuingAuthority to context.getString(R.string.id_card_field_type_issuing_authority),
                IdCardScanResult.Field.FieldType.MRZ to context.getString(R.string.id_card_field_type_mrz),
                IdCardScanResult.Field.FieldType.Nationality to context.getString(R.string.id_card_field_type_nationality),
                IdCardScanResult.Field.FieldType.PIN to context.getString(R.string.id_card_field_type_pin),
                IdCardScanResult.Field.FieldType.Photo to context.getString(R.string.id_card_field_type_photo),
                IdCardScanResult.Field.FieldType.Pseudonym to context.getString(R.string.id_card_field_type_pseudonym),
                IdCardScanResult.Field.FieldType.Signature to context.getString(R.string.id_card_field_type_signature),
                IdCardScanResult.Field.FieldType.Surname to context.getString(R.string.id_card_field_type_surname),
                IdCardScanResult.Field.FieldType.Gender to context.getString(R.string.id_card_field_type_gender),
                IdCardScanResult.Field.FieldType.PassportType to context.getString(R.string.id_card_field_type_passport_type),
                IdCardScanResult.Field.FieldType.CountryCode to context.getString(R.string.id_card_field_type_country_code)
            )
        )

        val verticalRecyclerView = findViewById<RecyclerView>(R.id.id_card_vertical_recycler_view)
        verticalRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The provider returns the live configuration object. Later changes to its var fields,
        // such as primaryColor, reach the rows on the next rebind.
        adapter = FieldListAdapter(context, object : ConfigurationProvider {
            override fun get(): Any = this@IdCardFieldListView.configuration
        }
        )
        verticalRecyclerView.adapter = adapter
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Keeps the list scrolled to the top when its content changes
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                verticalRecyclerView.scrollToPosition(0)
            }
        }
        )

        // The bottom sheet view must sit directly in a CoordinatorLayout and declare a
        // BottomSheetBehavior in the layout. Otherwise this cast fails during construction.
        val bottomSheetCoordinator = findViewById<View>(R.id.id_card_bottom_sheet)
            .layoutParams as CoordinatorLayout.LayoutParams
        @Suppress("UNCHECKED_CAST")
        bottomSheetBehavior = (bottomSheetCoordinator.behavior as BottomSheetBehavior<View>).apply {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when {
                        // The fade starts before the visibility change so the transition records
                        // the change and animates it.
                        newState == BottomSheetBehavior.STATE_EXPANDED -> {
                            fadeFieldsCount()
                            findViewById<TextView>(R.id.id_card_fields_count).apply {
                                this.visibility = VISIBLE
                            }
                            listener.onBottomSheetExpanded()
                        }
                        else -> {
                            fadeFieldsCount()
                            // INVISIBLE keeps the count's layout space, so surrounding views do
                            // not shift when the sheet leaves the expanded state.
                            findViewById<TextView>(R.id.id_card_fields_count).apply {
                                this.visibility = INVISIBLE
                            }
                            // Dragging, settling and half-expanded states hide the count but do
                            // not report a collapse. Only collapsed and hidden reach the listener.
                            if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                                listener.onBottomSheetCollapsed()
                            }
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }

                private fun fadeFieldsCount() {
                    TransitionManager.beginDelayedTransition(findViewById<TextView>(R.id.id_card_fields_count).parent as ViewGroup, Fade().apply {
                        // The duration is in milliseconds and kept short so the count fades in
                        // step with the sheet state change.
                        duration = 100
                    })
                }
            })
        }
    }

    /**
     * Each call disposes the subscriptions of the previous call and adds three new ones, which
     * stay until the next call or until the view is detached.
     */
    override fun render(newState: Any) {
        this.state = newState as ViewContract.ViewState
        renderDisposables.dispose()
        renderDisposables = DisposableContainer()
        // Fields pass through FieldFilter before distinctUntilChanged, so equality is checked on
        // the filtered list, and an update that filters to an equal list is dropped.
        renderDisposables.add(newState.fields.map(FieldFilter).subscribeOn(Schedulers.mainThread()).observeOn(Schedulers.mainThread())
            .distinctUntilChanged().subscribeWith(FieldsSubscriber(this@IdCardFieldListView)))
        // distinctUntilChanged means a repeated, equal confidence or scan state value triggers no
        // redraw.
        renderDisposables.add(state.confidence.subscribeOn(Schedulers.mainThread()).observeOn(Schedulers.mainThread())
            .distinctUntilChanged().subscribeWith(ConfidenceSubscriber(this@IdCardFieldListView)))
        renderDisposables.add(state.scanState.subscribeOn(Schedulers.mainThread()).observeOn(Schedulers.mainThread())
            .distinctUntilChanged().subscribeWith(StateSubscriber(this@IdCardFieldListView)))
    }

    companion object {
        @JvmStatic
        fun IdCardFieldListView.showToast(text: String) {
            findViewById<ToastView>(R.id.id_card_toast_view)
                .setToastBackgroundColor(configuration.tipBackgroundColor)
            findViewById<ToastView>(R.id.id_card_toast_view)
                .setTextColor(configuration.tipTextColor)
            findViewById<ToastView>(R.id.id_card_toast_view).show(text, ToastView.Duration.SHORT)
        }
    }

    /**
     * Disposing on detach ends all subscriptions made by render, so the subscribers stop touching
     * this view once it leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.dispose()
        renderDisposables.dispose()
    }

    fun setBottomSheetBackgroundColor(@ColorInt color: Int) {
        findViewById<LinearLayout>(R.id.id_card_bottom_sheet).apply {
            backgroundTintList = ColorStateList.valueOf(color)
        }
    }

    /**
     * The first matching state set wins, so the disabled entry must come before the empty set,
     * which matches every state.
     */
    fun setBottomSheetPrimaryColor(@ColorInt color: Int) {
        ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf()
            ),
            intArrayOf(
                Color.argb(100, Color.red(color), Color.green(color), Color.blue(color)),
                color
            )
        ).run {
            findViewById<Button>(R.id.id_card_clear_button).apply {
                setTextColor(this@run)
            }
        }
        findViewById<ImageView>(R.id.id_card_bottom_sheet_peek_arrow).apply {
            imageTintList = ColorStateList.valueOf(color)
        }
        findViewById<TextView>(R.id.id_card_confidence_view).apply {
            setTextColor(color)
        }
        // This is stored in the shared configuration so the adapter's rows pick up the new color.
        configuration.primaryColor = color
        // A full rebind is needed because every visible row may use the primary color.
        adapter.notifyDataSetChanged()
    }

    override fun setListener(listener: ViewContract.Listener) {
        this.listener = listener
    }
}
