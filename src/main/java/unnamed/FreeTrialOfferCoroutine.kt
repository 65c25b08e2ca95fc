package unnamed

import androidx.compose.runtime.ProduceStateScope
import com.dalnezo.app.android.payment.PaymentProducts

class FreeTrialOfferCoroutine(
    val presenter: PaymentPromoBannerPresenter,
) : suspend (ProduceStateScope<Any?>) -> Unit {
    /**
     * Suspends until products are loaded, then publishes the free-trial offer found among them.
     */
    override suspend fun invoke(scope: ProduceStateScope<Any?>) {
        scope.value =
            PaymentProducts.findFreeTrialOffer(
                presenter.productRepository
                    .productsLoader()
                    .load(),
            )
    }
}
