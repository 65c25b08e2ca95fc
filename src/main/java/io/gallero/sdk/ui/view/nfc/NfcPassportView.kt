package io.gallero.sdk.ui.view.nfc

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.dalnezo.app.android.R
import java.text.SimpleDateFormat
import java.util.Locale

class NfcPassportView(
    context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Day, month and two-digit year separated by dots, so the century is lost when a value is
     * formatted.
     */
    val dateFormat = SimpleDateFormat("dd.MM.yy", Locale.GERMAN)

    val configuration =
        Configuration(
            scanPassportTitle = Configuration.resolveString(context, R.attr.scanPassportTitle),
            downloadDataTitle = Configuration.resolveString(context, R.attr.downloadDataTitle),
            downloadingDataTitle = Configuration.resolveString(
                context, R.attr.downloadingDataTitle
            ),
            downloadErrorTitle = Configuration.resolveString(context, R.attr.downloadErrorTitle),
            authErrorTitle = Configuration.resolveString(context, R.attr.authErrorTitle),
            noChipErrorTitle = Configuration.resolveString(context, R.attr.noChipErrorTitle),
            chipDisabledErrorTitle = Configuration.resolveString(
                context, R.attr.chipDisabledErrorTitle
            ),
            retryButtonTitle = Configuration.resolveString(context, R.attr.retryButtonTitle),
            toolbarColor = Configuration.resolveColor(
                context,
                com.leanplum.fcm.R.attr.colorPrimary
            ),
            toolbarButtonColor = Configuration.resolveColor(
                context,
                com.leanplum.fcm.R.attr.colorAccent
            ),
            progressBarColor = Configuration.resolveColor(
                context,
                R.attr.progressBarColor
            ),
            isButtonsAllCaps = context.resources.getBoolean(
                context.obtainStyledAttributes(
                    intArrayOf(
                        R.attr.nfc_passport_is_buttons_all_caps
                    )
                ).let {
                    try {
                        it.getResourceId(0, 0)
                    } finally {
                        it.recycle()
                    }
                }
            )
        )

    internal var cameraBinding: MrzNfcCameraBinding
    /**
     * The retry and back click listeners read this only when clicked, so it must be assigned
     * before the first click. Otherwise UninitializedPropertyAccessException is thrown.
     */
    lateinit var nfcViewModel: NfcViewModel

    init {
        // attachToRoot is false, so inflate returns the layout root rather than this view; the
        // root is then added by hand and bound.
        cameraBinding = LayoutInflater.from(context)
            .inflate(R.layout.gallero_sdk_nfc_camera_view, this, false)
            .let {
                addView(it)
                bindCameraView(it)
            }
    }

    data class Configuration(
        var scanPassportTitle: String?,
        var downloadDataTitle: String?,
        var downloadingDataTitle: String?,
        var downloadErrorTitle: String?,
        var authErrorTitle: String?,
        var noChipErrorTitle: String?,
        var chipDisabledErrorTitle: String?,
        var retryButtonTitle: String?,
        var toolbarColor: Int,
        var toolbarButtonColor: Int,
        var progressBarColor: Int,
        var isButtonsAllCaps: Boolean
    ) {
        companion object {
            /**
             * An unset attribute resolves to id 0, and getString(0) throws
             * Resources.NotFoundException instead of returning null.
             */
            fun resolveString(context: Context, attr: Int): String =
                context.getString(
                    context.obtainStyledAttributes(
                        intArrayOf(
                            attr
                        )
                    ).let {
                        try {
                            it.getResourceId(0, 0)
                        } finally {
                            it.recycle()
                        }
                    }
                )

            /**
             * Same id-0 rule as resolveString: a theme without this attribute makes getColor
             * throw.
             */
            fun resolveColor(context: Context, attr: Int): Int =
                ContextCompat.getColor(
                    context,
                    context.obtainStyledAttributes(intArrayOf(attr)).let {
                        try {
                            it.getResourceId(0, 0)
                        } finally {
                            it.recycle()
                        }
                    }
                )
        }
    }

    /**
     * Each required child is checked. A missing id throws a NullPointerException naming the
     * resource, so a broken layout fails at construction, not on first use.
     */
    private fun bindCameraView(view: View): MrzNfcCameraBinding = view.run {
        MrzNfcCameraBinding(
            view as FrameLayout,
            mrzNfcAppbar = findViewById(R.id.mrz_nfc_appbar) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.mrz_nfc_appbar)}"
            ),
            mrzNfcImage = findViewById(R.id.mrz_nfc_image) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.mrz_nfc_image)}"
            ),
            mrzNfcPassportDates = findViewById(R.id.mrz_nfc_passport_dates) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.mrz_nfc_passport_dates)}"
            ),
            mrzNfcPassportNumber = findViewById(R.id.mrz_nfc_passport_number) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.mrz_nfc_passport_number)}"
            ),
            mrzNfcPassportTitle = findViewById(R.id.mrz_nfc_passport_title) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.mrz_nfc_passport_title)}"
            ),
            mrzNfcProgressbar = findViewById(R.id.mrz_nfc_progressbar) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.mrz_nfc_progressbar)}"
            ),
            mrzNfcRetryButton = findViewById<Button>(R.id.mrz_nfc_retry_button)?.also {
                it.setOnClickListener { nfcViewModel.retryScan() }
            } ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.mrz_nfc_retry_button)}"
            ),
            mrzNfcScanTag = findViewById(R.id.mrz_nfc_scan_tag) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.mrz_nfc_scan_tag)}"
            ),
            mrzNfcToolbar = findViewById<Toolbar>(R.id.mrz_nfc_toolbar)?.also {
                // The back arrow is set here rather than in the layout, and back navigation goes
                // through the view model.
                it.navigationIcon =
                    resources.getDrawable(R.drawable.ic_baseline_arrow_back_24, null)
                it.setNavigationOnClickListener { nfcViewModel.navigateBack() }
            } ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.mrz_nfc_toolbar)}"
            )
        )
    }

    internal companion object {
        const val NO_FLAGS: Int = 0

        /**
         * Every call resets every view, so arguments left out fall back to their defaults rather
         * than keeping earlier state. For example, leaving out title clears it to "".
         */
        fun updateViews(
            view: NfcPassportView,
            title: String = "",
            scanTagVisible: Int = View.VISIBLE,
            @DrawableRes imageRes: Int = R.drawable.nfc_scanning_general,
            progressBarVisible: Int = View.INVISIBLE,
            retryVisible: Int = View.GONE,
            passportVisible: Int = View.INVISIBLE,
        ): Unit = view.run {
            cameraBinding.mrzNfcProgressbar.visibility = progressBarVisible
            cameraBinding.mrzNfcRetryButton.visibility = retryVisible
            cameraBinding.mrzNfcPassportTitle.text = title
            cameraBinding.mrzNfcScanTag.visibility = scanTagVisible
            // Colours, texts and all-caps come from the configuration built once at construction,
            // so they are reapplied on every update.
            cameraBinding.mrzNfcRetryButton.setTextColor(configuration.toolbarButtonColor)
            cameraBinding.mrzNfcRetryButton.text = configuration.retryButtonTitle
            cameraBinding.mrzNfcRetryButton.isAllCaps = configuration.isButtonsAllCaps
            cameraBinding.mrzNfcAppbar.backgroundTintList =
                ColorStateList.valueOf(configuration.toolbarColor)
            cameraBinding.mrzNfcToolbar.setTitleTextColor(configuration.toolbarButtonColor)
            cameraBinding.mrzNfcProgressbar.indeterminateTintList =
                ColorStateList.valueOf(configuration.progressBarColor)
            cameraBinding.mrzNfcToolbar.title = configuration.scanPassportTitle
            cameraBinding.mrzNfcPassportTitle.setTextColor(configuration.toolbarButtonColor)
            // Passport number and dates always share one visibility value.
            cameraBinding.mrzNfcPassportNumber.visibility = passportVisible
            cameraBinding.mrzNfcPassportDates.visibility = passportVisible

            cameraBinding.mrzNfcImage.setImageResource(imageRes)
            cameraBinding.mrzNfcScanTag.setBackgroundColor(configuration.toolbarColor)
        }
    }
}
