/*
 * Builds WelcomeActivity and replaces its presenter with one whose analytics records event names.
 * It then taps get started and checks the recorded events and the next started activity.
 */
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
        // The only processor accepts every event, keeps its name and passes the event on
        // unchanged.
        val analytics = Analytics(setOf(object : ItemProcessor {
            override fun isEligible(event: Event) = true
            override fun process(event: Event): Event { events += event.name; return event }
        }), emptySet())
        val controller = Robolectric.buildActivity(WelcomeActivity::class.java)
        val activity = controller.get()
        // setup drives the activity through its lifecycle to resumed, and only after that is its
        // presenter replaced.
        controller.setup()
        // the app component gave it a presenter on the app's analytics; this one records the events
        activity.presenter = WelcomePresenter(analytics.also { activity.presenter.analytics })

        // The tap goes through the view binding's get started view, the same view a user would
        // tap.
        activity.binding.textViewGetStarted.performClick()

        assertEquals(listOf("get_started"), events)
        // The dashboard is compared by its class name as a string, read from the component of the
        // next started intent.
        assertEquals(
            "com.dalnezo.app.android.home.ui.dashboard.DashboardActivity",
            shadowOf(activity).nextStartedActivity.component!!.className,
        )
    }
}
