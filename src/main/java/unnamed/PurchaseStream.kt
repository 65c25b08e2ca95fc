package unnamed

import com.dalnezo.app.android.payment.SubscriptionPurchase
import kotlinx.coroutines.flow.Flow

/** The user's store purchases, each time the store reports them. */
class PurchaseStream(val flow: Flow<List<SubscriptionPurchase>>)
