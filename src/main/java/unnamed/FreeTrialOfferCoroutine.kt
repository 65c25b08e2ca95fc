package unnamed

import com.dalnezo.app.android.payment.PaymentProducts

class FreeTrialOfferCoroutine(
    val presenter: PaymentPromoBannerPresenter,
) : suspend (ValueProducerScope<Any?>) -> Unit {
    /**
     * Suspends until products are loaded, then publishes the free-trial offer found among them.
     */
    override suspend fun invoke(scope: ValueProducerScope<Any?>) {
        scope.value =
            PaymentProducts.findFreeTrialOffer(
                presenter.productRepository
                    .productsLoader()
                    .load(),
            )
    }
}
