/*
 * Drives the paywall screen end to end under Robolectric with a Compose test rule. openPaywall
 * builds the paywall activity from the intent its activity contract creates and sets the fields an
 * injector would set. Those are injected and a Circuit holding the paywall UI and presenter
 * factories, wired to the app component. Only then does it run the activity lifecycle. The test
 * reads the shown texts, taps the trial button and waits until the billing client records a failed
 * purchase. It then checks that nothing was bought and the screen stays open.
 */
package com.dalnezo.app.android.payment

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dalnezo.app.android.payment.PaymentsTestHost.component
import com.dalnezo.app.android.payment.paywall.PaywallActivity
import com.dalnezo.app.android.payment.paywall.PaywallPresenter
import com.dalnezo.app.android.payment.paywall.PaywallPresenterProvider
import com.dalnezo.app.android.payment.paywall.PaywallType
import com.dalnezo.app.android.payment.paywall.PaywallUiFactory
import com.dalnezo.app.android.payment.paywall.SubscribeFlowInputs
import com.slack.circuit.foundation.Circuit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.PurchaseState
import unnamed.ToolCatalog

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun start() = PaymentsTestHost.start()

    /** Opens the paywall as a tool over its limit does, through the paywall's activity contract. */
    private fun openPaywall(type: PaywallType): PaywallActivity {
        // The intent carries SubscribeFlowInputs for the given PaywallType, so the screen opens as
        // it would from a tool.
        val intent = unnamed.PaywallPresenter(PaywallActivity::class).createIntent(PaymentsTestHost.app, SubscribeFlowInputs(type))
        val controller = Robolectric.buildActivity(PaywallActivity::class.java, intent)
        // get returns the activity before any lifecycle call, which is the point where its fields
        // can still be set ahead of onCreate.
        val activity = controller.get()
        // What the activity component does when it injects the paywall: the app's circuit with the
        // paywall's factories.
        activity.injected = true
        activity.circuit = Circuit.Builder()
            .addUiFactory(PaywallUiFactory())
            .addPresenterFactory(PaywallPresenterProvider(object : PaywallPresenter.PaywallPresenterFactory {
                // Each presenter gets the app's own repository, analytics and billing client, plus
                // this activity.
                override fun create(navigator: com.slack.circuit.runtime.Navigator, screen: com.dalnezo.app.android.payment.paywall.PaywallScreen) =
                    PaywallPresenter(
                        navigator, screen, component.paymentsRepositoryProvider.get(), component.analyticsProvider.get(),
                        component.billingProvider.get(), activity,
                    )
            }))
            .build()
        // setup runs create, start and resume, so the compose content starts only now, with the
        // circuit already in place.
        controller.setup()
        return activity
    }

    @Test
    fun outOfFreeTasksThePaywallShowsThePlansAndAPurchaseIsNotMade() {
        val activity = openPaywall(PaywallType.OutOfFreeTasks(ToolCatalog.Compress.Basic))
        compose.waitUntil(5000) { compose.onAllNodesWithTextExists("You have used your free tasks") }
        compose.onNodeWithText("Try every tool with no limits, free for 7 days.").assertExists()
        compose.onNodeWithText("Pro yearly: €5.00 a month").assertExists()
        // Scrolling fails when no node has that text, so this also checks that the monthly plan is
        // listed further down.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Pro monthly: €9.99 a month"))

        // The dearest plan is preselected, with its free trial: the store's purchase flow answers unpaid.
        compose.onNodeWithText("Start free trial").performClick()
        // The purchase flow answers asynchronously, so the test polls for up to five seconds until
        // the client's purchase state becomes Failed.
        compose.waitUntil(5000) { component.billingProvider.get().launchedFlows() }
        // After the failed flow the button is enabled again, so the user can try once more.
        compose.onNodeWithText("Start free trial").assertIsEnabled()
        assertFalse(component.paymentsRepositoryProvider.get().subscriptionState().value.isSubscribed)
        assertFalse(activity.isFinishing)
    }

    /**
     * Unlike onNodeWithText, this does not throw when nothing matches, which a condition polled by
     * waitUntil needs.
     */
    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextExists(text: String) =
        onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** The billing client's purchase flow has answered at least once. */
    private fun unnamed.InAppPaymentsClient.launchedFlows(): Boolean =
        (this as unnamed.DefaultPlayStoreInAppPaymentsClient).let {
            // Reads the private purchaseState field by reflection; the cast above fails for any
            // InAppPaymentsClient other than DefaultPlayStoreInAppPaymentsClient.
            val field = unnamed.DefaultPlayStoreInAppPaymentsClient::class.java.getDeclaredField("purchaseState").apply { isAccessible = true }
            (field.get(it) as kotlinx.coroutines.flow.StateFlow<*>).value == PurchaseState.Failed
        }
}
