package unnamed

import com.dalnezo.app.android.payment.PaymentClient
import com.dalnezo.app.android.payment.PaymentState
import com.slack.circuit.runtime.CircuitUiState

class PaymentStateProvider(
    val navigator: ScreenRouter,
    val paymentsRepository: PaymentClient,
    val limitationsService: LimitationsService
) : StateProvider<HomeScreenKey.UiState> {

    interface Factory {
        fun create(navigator: ScreenRouter): PaymentStateProvider
    }

    @Suppress("UNCHECKED_CAST")
    override fun provide(changed: Int, composer: ComposerHolder): HomeScreenKey.UiState {
        // Groups must open and close in the same order on every composition, because remembered
        // values are found by position.
        composer.startReplaceableGroup(-2385394)
        composer.startReplaceableGroup(5004770)
        // The producer is rebuilt when changed marks this as changed ((changed and 6) == 4). It is
        // also checked with changedInstance when the bits leave it uncertain: changed = 0 gives
        // changedBits = 6, which is above 4.
        val changedBits = (changed and 0xe) xor 6
        val producerChanged = changedBits > 4 && composer.changedInstance(this) || (changed and 6) == 4
        var producer = composer.rememberedValue()
        // Empty means nothing has been remembered yet, as on the first composition.
        if (producerChanged || producer === ComposerHolder.Empty) {
            producer = PaymentStateProducer(this, null)
            composer.updateRememberedValue(producer)
        }
        composer.endReplaceableGroup()
        val calculateOffers = produceValueState(producer as Function2<Any?, Any?, Any?>, composer)

        val limitCount = collectFlowState(limitationsService.limitCount(), composer)
        val count = (limitCount.value as Number).toInt()
        composer.startReplaceableGroup(5004770)
        // The derived state is recreated whenever count changes, so DisabledStateCalculator reads
        // the current limit.
        val countChanged = composer.changed(count)
        var disabledState = composer.rememberedValue()
        if (countChanged || disabledState === ComposerHolder.Empty) {
            disabledState = derivedState(DisabledStateCalculator(this, limitCount))
            composer.updateRememberedValue(disabledState)
        }
        val isDisabledState = disabledState as ObservableState
        composer.endReplaceableGroup()

        // The value must be null or Loaded, and null or a Loaded with no offer maps to None.
        val offer = if ((calculateOffers.value as PaymentState.PaymentPromoBannerPresenter.Loaded?)?.offers?.firstOrNull()?.details != null) {
            val value = calculateOffers.value as PaymentState.PaymentPromoBannerPresenter.Loaded?
            CircuitUiState.Some(value?.offers?.firstOrNull()?.details!!)
        } else {
            CircuitUiState.None
        }

        val isDisabled = isDisabledState.value as Boolean
        composer.startReplaceableGroup(5004770)
        val actionChanged = changedBits > 4 && composer.changedInstance(this) || (changed and 6) == 4
        var onLaunchPayment = composer.rememberedValue()
        if (actionChanged || onLaunchPayment === ComposerHolder.Empty) {
            onLaunchPayment = SharedLambda(this, 3)
            composer.updateRememberedValue(onLaunchPayment)
        }
        composer.endReplaceableGroup()

        val state = HomeScreenKey.UiState(
            freeTrialOffers = offer,
            isDisabled = isDisabled,
            onLaunchPayment = onLaunchPayment as Function1<Any?, Any?>,
        )
        composer.endReplaceableGroup()
        return state
    }
}
