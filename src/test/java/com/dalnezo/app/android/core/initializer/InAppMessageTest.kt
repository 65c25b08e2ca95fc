/*
 * Checks in-app messages delivered through the messaging library once app start has registered the
 * action templates. A "typeform_view" message opens TypeFormActivity and passes the URL in the
 * intent payload. An "open_view" message opens the tool flow for the named action, so "merge"
 * selects the Merge tool. An unknown action name is rejected, so deliver returns false.
 */
package com.dalnezo.app.android.core.initializer

import androidx.test.core.app.ApplicationProvider
import com.dalnezo.app.android.App
import com.dalnezo.app.android.AppHost
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivity
import com.dalnezo.app.android.features.tools_flow.ToolFlowInput
import com.dalnezo.app.android.home.ui.typeform.TypeFormActivity
import com.leanplum.ActionContext
import com.leanplum.Leanplum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.IntentExtras
import unnamed.ToolCatalog
import unnamed.payload
import unnamed.readActivityParams

@RunWith(RobolectricTestRunner::class)
class InAppMessageTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    /** After the app's start has registered the templates, a message from the service opens what it names. */
    @Test
    fun deliveredMessagesOpenTheirScreens() {
        // Must run before any delivery, because the templates that handle these actions are
        // registered here.
        AppHost.startProviders()

        // deliver returning true means a registered template handled the message.
        assertTrue(Leanplum.deliver(ActionContext("typeform_view", mapOf("url" to "https://form.example/to/xyz"), "m1")))
        val form = shadowOf(app).nextStartedActivity
        assertEquals(TypeFormActivity::class.java.name, form.component?.className)
        assertEquals("https://form.example/to/xyz", IntentExtras.payload(form)?.url)

        assertTrue(Leanplum.deliver(ActionContext("open_view", mapOf("action" to "merge"), "m2")))
        val flow = shadowOf(app).nextStartedActivity
        // The "merge" action name maps to the Organize Merge tool in the flow's input.
        assertEquals(ToolCatalog.Organize.Merge, readActivityParams<ToolFlowInput>(flow)?.tool)

        // There is no tool for this action name, so the message is rejected.
        assertFalse(Leanplum.deliver(ActionContext("open_view", mapOf("action" to "no_such_tool"), "m3")))
    }
}
