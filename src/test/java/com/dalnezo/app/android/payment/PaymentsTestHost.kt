/*
 * Gives the payments tests one place to reach the running app and its component graph, and to
 * drive them. startBackend wipes and starts a local Backend and points the API base URL setting at
 * it. Only then does it call start, so components built during startup read the new URL. signIn
 * and grantPurchase write state straight into account storage and the billing client. awaitMain
 * pumps the main looper so work posted there can run while a test waits.
 */
package com.dalnezo.app.android.payment

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.android.billingclient.api.PlayBillingStandIn
import com.android.billingclient.api.Purchase
import com.dalnezo.app.android.App
import com.dalnezo.app.android.AppHost
import java.io.File
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponent2
import unnamed.AuthTokens
import unnamed.SmallpdfAccount
import unnamed.DefaultPlayStoreInAppPaymentsClient

/** The app started on Robolectric, with its backend stand-in, for the payments tests. */
object PaymentsTestHost {
    val app: App get() = ApplicationProvider.getApplicationContext()
    /**
     * Resolved on every access; the cast fails if the generated component is not an AppComponent2.
     */
    val component: AppComponent2 get() = app.generatedComponent() as AppComponent2

    fun start() = AppHost.startProviders()

    fun startBackend(): Backend {
        // Deleting the folder first gives every run an empty backend data directory.
        val backend = Backend(File("target/backend-payments-test").apply { deleteRecursively() })
        backend.start()
        app.getSharedPreferences(AppComponent2.SETTINGS, Context.MODE_PRIVATE).edit()
            .putString(AppComponent2.KEY_API_BASE_URL, backend.url + "/").commit()
        // Then the start, whose initializers already reach the backend's services.
        start()
        return backend
    }

    /** Signs [id] in, as the account's storage keeps it, with the access token that the backend stand-in takes for the account. */
    fun signIn(id: String) {
        component.accountStorageProvider.get().saveAccount(SmallpdfAccount(id, "$id@example.com"), AuthTokens(id, "refresh-$id"))
    }

    /** A test's own call: the store stand-in now holds a purchase of [productId]. */
    fun grantPurchase(productId: String, token: String, accountId: String? = null) {
        val client = component.billingProvider.get()
        // Reflection opens the private billingClient field; the cast below fails if the field
        // holds any type other than PlayBillingStandIn.
        val field = DefaultPlayStoreInAppPaymentsClient::class.java.getDeclaredField("billingClient").apply { isAccessible = true }
        val json = """{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"$productId","purchaseTime":1,""" +
            """"purchaseState":0,"purchaseToken":"$token","autoRenewing":true,"acknowledged":false""" +
            (accountId?.let { ""","obfuscatedAccountId":"$it"""" } ?: "") + "}"
        (field.get(client) as PlayBillingStandIn).grantPurchase(Purchase(json, "signature"))
    }

    /** Runs the main looper until [done] holds (the app's main-thread work runs there). */
    fun awaitMain(timeoutMillis: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            // The deadline is checked before each idle, so a condition that never holds fails with
            // "timed out" after about timeoutMillis instead of looping forever.
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep lets work on other threads move on between looper passes.
            Thread.sleep(10)
        }
    }
}
