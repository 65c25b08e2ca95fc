/*
 * Turns tool completions into a single rating flag. The service listens to the tool event stream
 * in its scope from construction, sets the flag on the first successful completion, and exposes
 * the flag read-only.
 */
package com.dalnezo.app.android.core.domain.rating

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.ToolNotificationPublisher
import unnamed.ToolEvent

/** Whether the app should ask the user for a rating, and the activity that would show the prompt. */
interface InAppRatingService {
    fun shouldShowRating(): StateFlow<Boolean>

    fun attach(activity: Activity?)
}

/**
 * Asks for a rating once a tool has completed. Google Play's in-app review flow can't be had here,
 * so [attach] shows no review dialog.
 */
class ToolExecutionAwareInAppRatingService(publisher: ToolNotificationPublisher, scope: CoroutineScope) :
    InAppRatingService {

    /**
     * Starts false and is never reset here, so once it is true it stays true for the life of the
     * service.
     */
    private val shouldShow = MutableStateFlow(false)

    init {
        // Only the arrival of a successful completion matters, so repeated completions leave the flag set.
        publisher.events.filterIsInstance<ToolEvent.Completed>().onEach { if (it.completedSuccessfully) shouldShow.value = true }.launchIn(scope)
    }

    override fun shouldShowRating(): StateFlow<Boolean> = shouldShow

    /**
     * Does nothing with the activity, so callers may pass null.
     */
    override fun attach(activity: Activity?) = Unit
}
