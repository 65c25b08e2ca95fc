package unnamed

import com.dalnezo.app.android.payment.SubscriptionPurchase
import kotlinx.coroutines.CoroutineScope

/**
 * The purchase's own userId is passed along with the purchase.
 */
fun accountUiCoroutine(action: SubscriptionAction, purchase: SubscriptionPurchase): suspend CoroutineScope.() -> Unit = {
    processPurchase(action, purchase, purchase.userId)
}
