package com.dalnezo.app.android.home.ui.dashboard

import unnamed.BlackFridayFragment
import unnamed.DateTime
import unnamed.DateTimeUtils
import unnamed.EntryPointResolver
import unnamed.SystemTime

internal fun DashboardActivity.showBlackFridayIfNeeded(
    blackFridayFragment: BlackFridayFragment,
) {
    // Don't show if the fragment is already visible or if it was shown recently
    if (supportFragmentManager.findFragmentByTag("black_friday") == null) {
        val fragmentManager = supportFragmentManager
        val preferences = EntryPointResolver.resolve(applicationContext, BlackFridayFragment.Factory::class.java)
            .preferenceStores()
            .create("com.dalnezo.app.android.features.promotions.black_friday")

        // Absent when never shown, which counts as not recent so the fragment shows.
        val lastShownDateTime = preferences.get(DateTime::class, "last_shown")
        val within15Minutes = if (lastShownDateTime != null) {
            val now = SystemTime.Default.now()
            DateTimeUtils.isRecent(lastShownDateTime, now)
        } else {
            false
        }
        if (!within15Minutes) {
            // showNow commits synchronously, so the tag lookup above sees it on the next call.
            blackFridayFragment.showNow(fragmentManager, "black_friday")
            // The timestamp is stored only after showing, so a failed show does not start the
            // cooldown.
            preferences.put("last_shown", DateTimeUtils.now(), DateTime::class)
        }
    }
}
