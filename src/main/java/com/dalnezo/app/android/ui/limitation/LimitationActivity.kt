package com.dalnezo.app.android.ui.limitation

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.dalnezo.app.android.R
import kotlinx.coroutines.launch
import kotlin.properties.Delegates
import unnamed.ActivityLimitationBinding
import unnamed.BaseMvpActivity
import unnamed.BillingDate
import unnamed.ConfigurationStore
import unnamed.ConfigurationStoreImpl
import unnamed.LimitationPresenter
import unnamed.LimitationPresenterImpl
import unnamed.LimitationView
import unnamed.SubscriptionPlans
import unnamed.TokenizationDialogFragment
import unnamed.disable
import unnamed.enable
import unnamed.getActivityIntent
import unnamed.hideOnePayment
import unnamed.hideProgress
import unnamed.setImageRes
import unnamed.setTextColorRes
import unnamed.setTextWithSpan
import unnamed.showOnePayment
import unnamed.showProgress
import unnamed.startActivitySafe

class LimitationActivity :
    BaseMvpActivity<ActivityLimitationBinding>(ActivityLimitationBinding::inflate),
    LimitationView {
    override lateinit var presenter: LimitationPresenter

    lateinit var configurationStore: ConfigurationStore

    private val action: String by lazy {
        // The action is read lazily. It is first read in onCreate, so a missing extra fails at
        // startup with "Action not passed".
        intent?.getStringExtra(EXTRA_ACTION) ?: error("Action not passed")
    }

    private val limitationTrigger: LimitationPresenterImpl.LimitationTrigger by lazy {
        // A missing trigger extra gives null, and casting null to this non-null type throws on
        // first access in onCreate.
        intent?.getSerializableExtra(EXTRA_LIMITATION_TRIGGER) as LimitationPresenterImpl.LimitationTrigger
    }

    private var buttonText: String = ""
    /**
     * The observer does not run for the initial Monthly value, so nothing is drawn until the first
     * assignment. onCreate makes that assignment by clicking the yearly tab. The observer also
     * runs when the same plan is assigned again, so every tab tap, and the default selection
     * itself, tracks "plan_change".
     */
    private var selectedPlan: SubscriptionPlans by Delegates.observable(SubscriptionPlans.Monthly) { _, _, newPlan ->
        (presenter as LimitationPresenterImpl).trackEvent("plan_change")
        // Yearly hides the one-payment line and shows the monthly equivalent of the yearly price.
        // The else branch is the mirror image: the one-payment line is shown again and the monthly
        // tab gets the highlight.
        if (newPlan == SubscriptionPlans.Yearly) {
            binding.textViewOnePayment.hideOnePayment()
            binding.textViewYearlyPlan.background =
                binding.textViewYearlyPlan.context.getDrawable(R.drawable.shape_rounded_rectangle_blue)
            binding.textViewYearlyPlan.setTextColorRes(R.color.white)
            binding.textViewMonthlyPlan.background = null
            binding.textViewMonthlyPlan.setTextColorRes(R.color.grey_500)
            binding.textViewCost.setTextWithSpan(
                getString(R.string.limitations_text_info_yearly_cost, PERIOD_PRICE_YEARLY),
                getString(R.string.limitations_text_span_yearly_cost, PERIOD_PRICE_YEARLY),
                spanTextSize = 42
            )
        } else {
            binding.textViewOnePayment.showOnePayment()
            binding.textViewYearlyPlan.background = null
            binding.textViewYearlyPlan.setTextColorRes(R.color.grey_500)
            binding.textViewMonthlyPlan.background =
                binding.textViewMonthlyPlan.context.getDrawable(R.drawable.shape_rounded_rectangle_blue)
            binding.textViewMonthlyPlan.setTextColorRes(R.color.white)
            binding.textViewCost.setTextWithSpan(
                getString(R.string.limitations_text_info_monthly_cost, PERIOD_PRICE_MONTHLY),
                getString(R.string.limitations_text_span_monthly_cost, PERIOD_PRICE_MONTHLY),
                spanTextSize = 42
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Entry slides up with no exit animation for the screen underneath. closeScreen reverses
        // this.
        overridePendingTransition(
            R.anim.anim_slide_up,
            0
        )
        (presenter as LimitationPresenterImpl).onCreate(
            action,
            limitationTrigger
        )

        binding.textViewMonthlyPlan.setOnClickListener {
            selectedPlan = SubscriptionPlans.Monthly
        }
        binding.textViewYearlyPlan.setOnClickListener {
            selectedPlan = SubscriptionPlans.Yearly
        }

        // Select the yearly plan by default
        binding.textViewYearlyPlan.callOnClick()
    }

    override fun onClose() = closeScreen()

    override fun onDisplayFreeTrial(billingDate: BillingDate?, authenticated: Boolean) {
        // This runs in a coroutine bound to the activity lifecycle. If the activity is destroyed
        // before it finishes, none of these views are updated.
        lifecycleScope.launch {
            // The stored duration is read on every display and formatted into the description as a
            // Long.
            val freeTrialDuration =
                (configurationStore as ConfigurationStoreImpl).getLong(KEY_FREE_TRIAL_DURATION).toLong()
            when (action) {
                ACTION_BATCH_COMPRESS -> {
                    binding.imageViewLogo.setImageRes(R.drawable.ic_limitation_compression)
                    binding.textViewTitle.text =
                        getString(R.string.limitations_text_title_free_trial_compress_batch)
                    binding.textViewDescription.text =
                        getString(
                            R.string.limitations_text_subtitle_free_trial_compress_batch,
                            freeTrialDuration
                        )
                    binding.buttonSubscribe.text =
                        getString(R.string.limitations_button_label_free_trial_compress_batch)
                }
                ACTION_COMPRESS_STRONG -> {
                    binding.imageViewLogo.setImageRes(R.drawable.ic_limitation_compression)
                    binding.textViewTitle.text =
                        getString(R.string.limitations_text_title_free_trial_compress_strong)
                    binding.textViewDescription.text =
                        getString(
                            R.string.limitations_text_subtitle_free_trial_compress_strong,
                            freeTrialDuration
                        )
                    binding.buttonSubscribe.text =
                        getString(R.string.limitations_button_label_free_trial_compress_strong)
                }
                ACTION_BATCH_CONVERT -> {
                    binding.imageViewLogo.setImageRes(R.drawable.ic_limitation_conversion)
                    binding.textViewTitle.text =
                        getString(R.string.limitations_text_title_free_trial_convert_batch)
                    binding.textViewDescription.text =
                        getString(
                            R.string.limitations_text_subtitle_free_trial_convert_batch,
                            freeTrialDuration
                        )
                    binding.buttonSubscribe.text =
                        getString(R.string.limitations_button_label_free_trial_convert_batch)
                }
                else -> {
                    binding.imageViewLogo.setImageRes(R.drawable.ic_limitation_unlimited_access)
                    binding.textViewTitle.text =
                        getString(R.string.limitations_text_title_free_trial_limit)
                    binding.textViewDescription.text =
                        getString(
                            R.string.limitations_text_subtitle_free_trial_limit,
                            freeTrialDuration
                        )
                    binding.buttonSubscribe.text =
                        getString(R.string.limitations_button_label_free_trial_limit)
                }
            }
            showSubscribeOptions(true, authenticated)
            // The duration is cut to a whole number for the charge-time line. The span text must
            // match the digits that getString puts into textContent, or no span is applied. For
            // example, a duration of 7 formats as "... 7 ..." and the span is "7".
            val freeTrialWholeDuration = freeTrialDuration.toInt()
            val textContent = getString(
                R.string.limitations_text_info_trial_duration,
                freeTrialWholeDuration
            )
            binding.textViewChargeTime.setTextWithSpan(
                textContent,
                freeTrialWholeDuration.toString(),
                spanFont = R.font.source_sans_pro_bold
            )
        }
    }

    override fun onDisplayRenew(billingDate: BillingDate?, authenticated: Boolean) {
        when (action) {
            ACTION_BATCH_COMPRESS -> {
                binding.imageViewLogo.setImageRes(R.drawable.ic_limitation_compression)
                binding.textViewTitle.text =
                    getString(R.string.limitations_text_title_renew_compress_batch)
                binding.textViewDescription.text =
                    getString(R.string.limitations_text_subtitle_renew_compress_batch)
                binding.buttonSubscribe.text =
                    getString(R.string.limitations_button_label_renew_compress_batch)
            }
            ACTION_COMPRESS_STRONG -> {
                binding.imageViewLogo.setImageRes(R.drawable.ic_limitation_compression)
                binding.textViewTitle.text =
                    getString(R.string.limitations_text_title_renew_compress_strong)
                binding.textViewDescription.text =
                    getString(R.string.limitations_text_subtitle_renew_compress_strong)
                binding.buttonSubscribe.text =
                    getString(R.string.limitations_button_label_renew_compress_strong)
            }
            ACTION_BATCH_CONVERT -> {
                binding.imageViewLogo.setImageRes(R.drawable.ic_limitation_conversion)
                binding.textViewTitle.text =
                    getString(R.string.limitations_text_title_renew_convert_batch)
                binding.textViewDescription.text =
                    getString(R.string.limitations_text_subtitle_renew_convert_batch)
                binding.buttonSubscribe.text =
                    getString(R.string.limitations_button_label_renew_convert_batch)
            }
            else -> {
                binding.imageViewLogo.setImageRes(R.drawable.ic_limitation_unlimited_access)
                binding.textViewTitle.text =
                    getString(R.string.limitations_text_title_renew_go_pro)
                binding.textViewDescription.text =
                    getString(R.string.limitations_text_subtitle_renew_go_pro)
                binding.buttonSubscribe.text =
                    getString(R.string.limitations_button_label_renew_go_pro)
            }
        }
        // The renew path never offers a trial, so tokenization from this button is always started
        // with withTrial = false.
        showSubscribeOptions(false, authenticated)
        billingDate?.run {
            // The span is billingDate's own toString. It only finds its target because the same
            // string is appended after the "no charge before" label. If billingDate is null, the
            // charge-time text is left as it was.
            val textContent = "${getString(R.string.limitations_text_info_no_charge_before)} $this"
            binding.textViewChargeTime.setTextWithSpan(
                textContent,
                toString(),
                spanFont = R.font.source_sans_pro_bold
            )
        }
    }

    override fun onSubscriptionSuccess(openSaveToCloud: Boolean) {
        if (openSaveToCloud) {
            startActivitySafe(
                getActivityIntent(ACTIVITY_SAVE_TO_CLOUD),
                -1,
                null
            )
        }
        closeScreen()
    }

    override fun onShowTokenization(withTrial: Boolean) {
        showTokenization(withTrial)
    }

    override fun onShowProgress() {
        // showProgress replaces the label, so it is saved first. Each error handler passes it back
        // to hideProgress. If onShowProgress has not run, the saved value is still "".
        buttonText = binding.buttonSubscribe.text.toString()
        binding.buttonSubscribe.showProgress {
            progressColor = Color.WHITE
        }
        binding.buttonSubscribe.disable()
    }

    override fun onUnsupportedCardError() {
        binding.buttonSubscribe.apply {
            enable()
            hideProgress(buttonText)
        }
        showErrorDialog(
            R.string.limitations_text_error_unsupported_card_title,
            R.string.limitations_text_error_unsupported_card_message
        )
    }

    override fun onCvvIncorrectError() {
        binding.buttonSubscribe.apply {
            enable()
            hideProgress(buttonText)
        }
        showErrorDialog(
            R.string.limitations_text_error_cvv_incorrect_title,
            R.string.limitations_text_error_cvv_incorrect_message
        )
    }

    override fun onCardExpiredError() {
        binding.buttonSubscribe.apply {
            enable()
            hideProgress(buttonText)
        }
        showErrorDialog(
            R.string.limitations_text_error_card_expired_title,
            R.string.limitations_text_error_card_expired_message
        )
    }

    override fun onPaymentDeclinedError() {
        binding.buttonSubscribe.apply {
            enable()
            hideProgress(buttonText)
        }
        showErrorDialog(
            R.string.limitations_text_error_payment_declined_title,
            R.string.limitations_text_error_payment_declined_message
        )
    }

    /**
     * This only re-enables the button. It does not hide progress or restore the saved label.
     */
    override fun onEnableSubscribe() {
        binding.buttonSubscribe.enable()
    }

    override fun onLimitExceededError() {
        binding.buttonSubscribe.apply {
            enable()
            hideProgress(buttonText)
        }
        showErrorDialog(
            R.string.limitations_text_error_limit_exceeded_title,
            R.string.limitations_text_error_limit_exceeded_message
        )
    }

    override fun onBackPressed() = closeScreen()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Authentication completion is reported for any result code, cancelled or not. The
        // presenter has to decide whether the user actually signed in.
        if (requestCode == REQUEST_AUTHENTICATION) {
            (presenter as LimitationPresenterImpl).onAuthenticationComplete()
        }
    }

    private fun showSubscribeOptions(withTrial: Boolean, authenticated: Boolean) {
        binding.textViewOnePayment.setTextWithSpan(
            getString(R.string.limitations_text_info_billed_as_one_payment, PLAN_PRICE),
            getString(R.string.limitations_text_span_billed_as_one_payment, PLAN_PRICE),
            spanFont = R.font.source_sans_pro_bold
        )
        // The close icon goes through closeScreen, like back and onClose, so "dismissed" is
        // tracked and a result is set on every exit path.
        binding.imageViewClose.setOnClickListener {
            closeScreen()
        }
        binding.buttonSubscribe.apply {
            setOnClickListener {
                (presenter as LimitationPresenterImpl).trackEvent("cta_clicked")
                // The authenticated flag is captured when the options are shown. A later sign-in
                // only takes effect after the presenter calls one of the display methods again.
                if (authenticated) {
                    showTokenization(withTrial)
                } else {
                    // Unauthenticated users are sent to sign-up with REQUEST_AUTHENTICATION. That
                    // is how onActivityResult knows to resume the flow.
                    startActivitySafe(
                        this@LimitationActivity.getActivityIntent(ACTIVITY_SIGN_UP).apply {
                            putExtra(
                                EXTRA_ACTION_AUTHENTICATE_FROM_LIMITATION,
                                true
                            )
                        },
                        REQUEST_AUTHENTICATION,
                        null
                    )
                }
            }
        }
    }

    /**
     * A new dialog instance is shown on each call, each under the tag "tokenization".
     */
    private fun showTokenization(withTrial: Boolean) {
        val dialogFragment = TokenizationDialogFragment().apply {
            // If both a source and an error are delivered, the source wins and the error is
            // ignored. If neither is delivered, nothing happens and the button keeps whatever
            // state it had.
            setListener { source, throwable ->
                if (source != null) {
                    (presenter as LimitationPresenterImpl).createSubscription(source, selectedPlan, withTrial)
                } else if (throwable != null) {
                    (presenter as LimitationPresenterImpl).onTokenizationError(throwable)
                }
            }
        }
        dialogFragment.show(supportFragmentManager, "tokenization")
    }

    /**
     * The single button has no listener, so tapping it only dismisses the dialog.
     */
    private fun showErrorDialog(@StringRes title: Int, @StringRes message: Int) {
        AlertDialog.Builder(this, R.style.AlertDialog)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                R.string.limitations_button_label_alert_dialog_ok,
                null
            )
            .show()
    }

    private fun closeScreen() {
        (presenter as LimitationPresenterImpl).trackEvent("dismissed")
        // The launching intent is handed back as the result with RESULT_OK, so the caller gets its
        // own extras back on every kind of dismissal.
        setResult(Activity.RESULT_OK, intent)
        finish()
        // Called after finish so that the exit uses the slide-down animation. This pairs with the
        // slide-up used on entry in onCreate.
        overridePendingTransition(
            0,
            R.anim.anim_slide_down
        )
    }

    companion object {
        private const val PERIOD_PRICE_YEARLY = "$9"
        private const val PERIOD_PRICE_MONTHLY = "$12"
        /**
         * This equals twelve months at the yearly per-month price: 12 × $9 = $108. Keep it in step
         * with PERIOD_PRICE_YEARLY.
         */
        private const val PLAN_PRICE = "$108"
        private const val EXTRA_ACTION = "extra_limitation_action"
        private const val EXTRA_LIMITATION_TRIGGER = "extra_limitation_trigger"
        private const val KEY_FREE_TRIAL_DURATION = "android_free_trial_duration"
        /**
         * These must equal the action strings passed in EXTRA_ACTION. Any other value falls
         * through to the generic screen.
         */
        private const val ACTION_BATCH_COMPRESS = "batch-compress"
        private const val ACTION_COMPRESS_STRONG = "compress-strong"
        private const val ACTION_BATCH_CONVERT = "batch-convert"
        private const val ACTIVITY_SAVE_TO_CLOUD =
            "com.dalnezo.app.android.auth.save_to_cloud.SaveToCloudActivity"
        private const val ACTIVITY_SIGN_UP = "com.dalnezo.app.android.auth.sign_up.SignUpActivity"
        private const val EXTRA_ACTION_AUTHENTICATE_FROM_LIMITATION = "action_authenticate_from_limitation"
        /**
         * This must stay distinct from other request codes used by this activity, because
         * onActivityResult matches on it alone.
         */
        private const val REQUEST_AUTHENTICATION = 101
    }
}
