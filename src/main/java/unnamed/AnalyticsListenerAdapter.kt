package unnamed

import android.util.Log
import androidx.credentials.playservices.HiddenActivity
import io.gallero.sdk.ui.EditPolygonImageView
import java.util.concurrent.TimeUnit

/**
 * One adapter for several callback interfaces; each callback casts owner to the type it expects,
 * so a mismatched owner throws ClassCastException.
 */
class AnalyticsListenerAdapter(@JvmField val owner: Any) : PurchaseUpdates.Listener,
    EditPolygonImageView.c, FutureAdapter.Resolver, DeferredHandler, SuccessListener {
    override fun onPurchasesUpdated(billingResult: com.android.billingclient.api.a, purchases: List<*>?) {
        val isOk = billingResult.a == 0
        val client = owner as DefaultPlayStoreInAppPaymentsClient
        // A zero code with a null or empty purchase list still counts as a failure.
        if (!isOk || purchases == null || purchases.isEmpty()) {
            // Code 1 is reported as Canceled, every other non-success as Failed.
            if (billingResult.a == 1) {
                client.purchaseState.setValue(BillingResult.Canceled)
                return
            }
            client.purchaseState.setValue(BillingResult.Failed)
            return
        }
        val billingResultPurchased = BillingResult.Purchased
        client.purchaseState.setValue(billingResultPurchased)
        // Purchased is published before the purchases are handled in the client's coroutine scope.
        CoroutineBuilders.launch(client.coroutineScope, null, null, PurchaseUpdateCoroutine(client, purchases, null), 3)
    }

    override fun onAnalyticsConnectorAvailable(provider: ComponentProvider) {
        val proxy = owner as AnalyticsProxy
        val logger = ComposeSupport.LOGGER
        logger.logDebug("AnalyticsConnector now available.")
        val connector = provider.get() as AnalyticsConnector
        val eventAdapter = BundleCallbackAdapter(connector)
        val listener = CrashlyticsAnalyticsListener()
        // Registration is tried under the "clx" origin first and falls back to "crash" only if
        // that returns null.
        var handle: ValueClassHelpers? = connector.registerListener("clx", listener)
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            }
            handle = connector.registerListener("crash", listener)
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null)
            }
        }
        // A null handle after both attempts means no listener was attached, so the breadcrumb and
        // event wiring is skipped.
        if (handle == null) {
            logger.logWarning("Could not register Firebase Analytics listener; a listener is already registered.", null)
            return
        }
        logger.logDebug("Registered Firebase Analytics listener.")
        val breadcrumbs = BreadcrumbRegistry()
        val milliseconds = TimeUnit.MILLISECONDS
        val eventLogger = TimedEventLogger(eventAdapter)
        // Locking on the proxy keeps handlers added meanwhile from being missed while pending ones
        // move into the registry.
        synchronized(proxy) {
            val it: Iterator<*> = (proxy.pendingHandlers as ArrayList<*>).iterator()
            while (it.hasNext()) {
                breadcrumbs.register(it.next() as BreadcrumbHandler?)
            }
            listener.breadcrumbSource = breadcrumbs
            listener.eventLogger = eventLogger
            proxy.breadcrumbSource = breadcrumbs
            proxy.eventLogger = eventLogger
        }
    }

    override fun d(value: Double): Double {
        val range = owner as ScaleRange
        // The mapped value is clamped, so 5.0 with a range of 1.0 to 3.0 yields 3.0.
        return range.scaleMapper.map(value).coerceIn(range.minScale, range.maxScale)
    }

    override fun cancelFocusAndMetering(completer: FutureAdapter.Completer): Any {
        val control = owner as FocusMeteringControl
        control.executor.execute(IndexedRunnable(1, control, completer))
        // The returned tag labels the future.
        return "cancelFocusAndMetering"
    }

    override fun onSuccess(o: Any?) {
        @Suppress("UNCHECKED_CAST")
        HiddenActivity.`$r8$lambda$xk6z1pBgwfylIivjcQlijI8e3RM`(owner as Function1<Any?, Any?>, o)
    }
}
