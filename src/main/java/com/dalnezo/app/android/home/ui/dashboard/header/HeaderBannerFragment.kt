package com.dalnezo.app.android.home.ui.dashboard.header

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.dalnezo.app.android.R
import com.dalnezo.app.android.home.databinding.FragmentHeaderBannerBinding
import com.dalnezo.app.android.payment.PaymentPlan
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AnimationEndAction
import unnamed.AppUpdateService
import unnamed.BaseBindingFragment
import unnamed.BlackFridayClickListener
import unnamed.BlackFridayDiscountCallback
import unnamed.ChildViews
import unnamed.CyberMondayClickListener
import unnamed.CyberMondayDiscountCallback
import unnamed.HeaderBannerView
import unnamed.LimitationService
import unnamed.NavigationContract
import unnamed.PromotionFlowCollector
import unnamed.PurchaseContract
import unnamed.PurchaseRequest
import unnamed.PurchaseResultCallback
import unnamed.ResetPromotionBanners
import unnamed.SignInContract
import unnamed.SignInRequest
import unnamed.SignInResultCallback
import unnamed.UnitEvent
import unnamed.launcher
import unnamed.navigationLauncher

class HeaderBannerFragment()
    : BaseBindingFragment<FragmentHeaderBannerBinding, HeaderBannerView>(FragmentHeaderBannerBinding::inflate),
        HeaderBannerView {

    @Inject
    lateinit var appUpdateService: AppUpdateService

    @Inject
    lateinit var limitationService: LimitationService

    @Inject
    override lateinit var presenter: HeaderBannerPresenterImpl

    val manageSubscriptionLauncher = navigationLauncher(NavigationContract::ManageSubscription)
    val purchaseLauncher = launcher(PurchaseContract(), PurchaseResultCallback(1))
    val signInLauncher = launcher(SignInContract(), SignInResultCallback(this, 1))

    // Slides the view in or out by the header's height and resumes once the animation has ended.
    suspend fun animateBanner(view: View, show: Boolean, fromTop: Boolean) {
        // Animating to the state the view is already in would never resume the coroutine, because
        // nothing changes; equal visibility and target return at once.
        if ((view.visibility == View.VISIBLE) == show) return
        // The caller stays suspended until AnimationEndAction resumes the continuation with this
        // view and show flag, so banners passed in sequence animate one after another, not
        // together.
        suspendCancellableCoroutine<Unit> { continuation ->
            view.visibility = View.VISIBLE
            // Showing starts one header height off-screen and slides to 0; hiding starts at 0.
            // With a 120 px header, showing from the top goes from -120 to 0.
            view.translationY = when {
                show && fromTop -> -binding.root.height.toFloat()
                show && !fromTop -> binding.root.height.toFloat()
                else -> 0f
            }
            val animator: ViewPropertyAnimator = view.animate()
            // Hiding slides to the off-screen side chosen by fromTop, the mirror of the start
            // offset used for showing. For a hide the view is set VISIBLE first so the slide is
            // seen.
            val targetTranslation = when {
                !show && fromTop -> -binding.root.height.toFloat()
                !show && !fromTop -> binding.root.height.toFloat()
                else -> 0f
            }
            animator.translationY(targetTranslation)
                    .setDuration(400L)
                    .withEndAction(AnimationEndAction(view, show, continuation))
                    .start()
        }
    }

    /**
     * Each banner hides only after the one before has finished, so hiding all five that are
     * visible takes up to five times 400 ms.
     */
    suspend fun hideBanners(binding: FragmentHeaderBannerBinding) {
        binding.apply {
            animateBanner(subscribeBanner, false, true)
            animateBanner(tvUpdateProgress, false, true)
            animateBanner(tvUpdateReady, false, true)
            animateBanner(tvPaymentError, false, true)
            animateBanner(promotions, false, true)
        }
    }

    /**
     * The payment error banner slides away and promotions are removed before the subscribe
     * banner's texts are set and it slides in from below.
     */
    suspend fun showCreateSubscription(binding: FragmentHeaderBannerBinding, paid: Boolean, limited: Boolean) {
        coroutineScope {
            animateBanner(binding.tvPaymentError, false, true)
            binding.promotions.visibility = View.GONE
        }

        when {
            // Order matters: the paid cases are tested before the free-trial ones, and inside each
            // pair the "tasks remain" copy is chosen only when limited and more than zero free
            // tasks are left. Zero remaining tasks or an unlimited account falls to the "free
            // tasks disabled" copy.
            paid && limited && limitationService.remainingFreeTasks() > 0 -> {
                binding.limitationHeaderLabel.text = getString(R.string.paywall_banner_title_out_of_free_tasks)
                binding.limitationDescriptionLabel.text = getString(R.string.paywall_banner_body_out_of_free_tasks)
                binding.limitationBannerAction.text = getString(R.string.paywall_banner_action_out_of_free_tasks)
            }

            paid -> {
                binding.limitationHeaderLabel.text = getString(R.string.paywall_banner_title_out_of_free_tasks_free_tasks_disabled)
                binding.limitationDescriptionLabel.text = getString(R.string.paywall_banner_body_out_of_free_tasks_free_tasks_disabled)
                binding.limitationBannerAction.text = getString(R.string.paywall_banner_action_out_of_free_tasks_free_tasks_disabled)
            }

            limited && limitationService.remainingFreeTasks() > 0 -> {
                binding.limitationHeaderLabel.text = getString(R.string.paywall_banner_free_trial_title_out_of_free_tasks)
                binding.limitationDescriptionLabel.text = getString(R.string.paywall_banner_free_trial_body_out_of_free_tasks)
                binding.limitationBannerAction.text = getString(R.string.paywall_banner_free_trial_actionout_of_free_tasks)
            }

            else -> {
                binding.limitationHeaderLabel.text = getString(R.string.paywall_banner_free_trial_title_out_of_free_tasks_free_tasks_disabled)
                binding.limitationDescriptionLabel.text = getString(R.string.paywall_banner_free_trial_body_out_of_free_tasks_free_tasks_disabled)
                binding.limitationBannerAction.text = getString(R.string.paywall_banner_free_trial_action_out_of_free_tasks_free_tasks_disabled)
            }
        }
        animateBanner(binding.subscribeBanner, true, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Clicks only notify the presenter; it decides whether to call back into
            // openManageSubscription, launchPurchase or signInAndConsumeSpecialOffer.
            limitationBannerAction.setOnClickListener { presenter.onLimitationBannerActionClick() }
            tvUpdateReady.setOnClickListener {
                // The update check runs in lifecycleScope, so leaving the fragment cancels it, and
                // requireActivity() is called only after the view is attached.
                lifecycleScope.launch {
                    appUpdateService.checkForUpdate(requireActivity())
                }
            }
            tvPaymentError.setOnClickListener { presenter.onPaymentErrorBannerClick() }

            // Collection runs only while the fragment is at least started, so banner animations
            // and binding access never run while it is stopped; it is tied to this view, so a
            // recreated view starts one collector and the old one ends with its view.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                presenter.promotionState.collect(PromotionStateCollector(this@HeaderBannerFragment))
            }
        }
    }

    override fun openManageSubscription() {
        manageSubscriptionLauncher.launch(UnitEvent)
    }

    override fun launchPurchase() {
        purchaseLauncher.launch(PurchaseRequest(0))
    }

    /**
     * paymentPlan and specialOffer are not passed on; the sign-in request carries only its fixed
     * argument.
     */
    override fun signInAndConsumeSpecialOffer(paymentPlan: PaymentPlan, specialOffer: PaymentPlan.Offer.Special) {
        signInLauncher.launch(SignInRequest(2))
    }

    /**
     * Translates each PromotionState into banner changes on the fragment's binding. emit suspends
     * through the animations, so the next state is not handled until the current one is done.
     */
    class PromotionStateCollector(val fragment: HeaderBannerFragment) : PromotionFlowCollector<PromotionState> {

        @SuppressLint("SetTextI18n")
        override suspend fun emit(value: PromotionState) {
            val binding = fragment.binding
            return when (value) {
                is PromotionState.Hide -> fragment.hideBanners(binding)
                is PromotionState.ShowCreateSubscription -> fragment.showCreateSubscription(binding, value.paid, value.limited)
                is PromotionState.Reset -> coroutineScope(ResetPromotionBanners(fragment, binding))
                is PromotionState.UpdateProgress -> {
                    // The progress value fills the format argument of the string resource before
                    // the banner is shown or refreshed.
                    binding.tvUpdateProgress.text = fragment.getString(R.string.dashboard_text_update_progress, value.progress)
                    coroutineScope(UpdateProgressBanner(fragment, binding, value))
                }
                is PromotionState.Promotion -> {
                    // Set straight to GONE, not animated, so a promotion replaces these banners at
                    // once.
                    binding.subscribeBanner.visibility = View.GONE
                    binding.tvPaymentError.visibility = View.GONE

                    val promotion = value.promotion

                    // Only the keys "black_friday" and "cyber_monday" render a banner; any other
                    // key leaves promotions as it was, with the subscribe and error banners
                    // already gone.
                    when (promotion.key) {
                        "black_friday" -> {
                            with(binding.promotions) {
                                val discountClicked = BlackFridayDiscountCallback(fragment, 1)
                                val view = LayoutInflater.from(context).inflate(R.layout.black_friday_banner, this, false)
                                // Each Promotion state replaces the banner shown before, so
                                // repeated states do not stack banners.
                                removeAllViews()
                                addView(view)
                                // A layout missing any of these IDs throws NullPointerException
                                // with the resource name. The image, title and valid_until views
                                // are looked up only so their absence fails here; their values are
                                // not used.
                                val getDiscount = ChildViews.findById(R.id.get_discount, view) as Button?
                                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.get_discount))
                                ChildViews.findById(R.id.imageView3, view) as ImageView?
                                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageView3))
                                val newPrice = ChildViews.findById(R.id.new_price, view) as TextView?
                                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.new_price))
                                val oldPrice = ChildViews.findById(R.id.old_price, view) as TextView?
                                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.old_price))
                                ChildViews.findById(R.id.title, view) as TextView?
                                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
                                ChildViews.findById(R.id.valid_until, view) as TextView?
                                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.valid_until))

                                val plan = promotion.offer.plan
                                // An empty price list leaves offer null, and the template then
                                // renders the literal "null", as in "Now null/year".
                                val offer = promotion.offers.prices.firstOrNull()
                                oldPrice.text = plan.price.formatPrice() + "/year"
                                // This assignment replaces every existing paint flag with
                                // strike-through rather than adding to them.
                                oldPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                                newPrice.text = "Now ${offer?.formatPrice()}/year"

                                getDiscount.setOnClickListener(BlackFridayClickListener(0, promotion, discountClicked))
                                visibility = View.VISIBLE
                            }
                        }
                        "cyber_monday" -> {
                            with(binding.promotions) {
                                // Cyber Monday differs from Black Friday only in layout, callback
                                // type and argument, and click listener argument order; the price
                                // text is the same.
                                val discountClicked = CyberMondayDiscountCallback(fragment, 3)
                                val view = LayoutInflater.from(context).inflate(R.layout.cyber_monday_banner, this, false)
                                removeAllViews()
                                addView(view)
                                val getDiscount = ChildViews.findById(R.id.get_discount, view) as Button?
                                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.get_discount))
                                ChildViews.findById(R.id.imageView3, view) as ImageView?
                                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageView3))
                                val newPrice = ChildViews.findById(R.id.new_price, view) as TextView?
                                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.new_price))
                                val oldPrice = ChildViews.findById(R.id.old_price, view) as TextView?
                                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.old_price))
                                ChildViews.findById(R.id.title, view) as TextView?
                                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
                                ChildViews.findById(R.id.valid_until, view) as TextView?
                                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.valid_until))

                                val plan = promotion.offer.plan
                                val offer = promotion.offers.prices.firstOrNull()
                                oldPrice.text = plan.price.formatPrice() + "/year"
                                oldPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                                newPrice.text = "Now ${offer?.formatPrice()}/year"

                                getDiscount.setOnClickListener(CyberMondayClickListener(discountClicked, promotion))
                                visibility = View.VISIBLE
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}
