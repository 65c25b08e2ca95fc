package com.dalnezo.app.android.home

import com.dalnezo.app.android.splash.ui.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.Analytics
import unnamed.Event
import unnamed.ItemProcessor
import unnamed.WelcomePresenter

/** The welcome screen: each choice is reported to analytics, then opens its screen. */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    @Test
    fun getStartedIsTrackedAndOpensTheDashboard() {
        val events = ArrayList<String>()
        val analytics = Analytics(setOf(object : ItemProcessor {
            override fun isEligible(event: Event) = true
            override fun process(event: Event): Event { events += event.name; return event }
        }), emptySet())
        val controller = Robolectric.buildActivity(WelcomeActivity::class.java)
        val activity = controller.get()
        // the presenter's place in the app component waits for the home part's component changes
        activity.presenter = WelcomePresenter(analytics)
        controller.setup()

        activity.binding.textViewGetStarted.performClick()

        assertEquals(listOf("get_started"), events)
        assertEquals(
            "com.dalnezo.app.android.home.ui.dashboard.DashboardActivity",
            shadowOf(activity).nextStartedActivity.component!!.className,
        )
    }
}
