package com.dalnezo.app.android.home

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.Analytics
import unnamed.AppTrackingContext
import unnamed.DynamicLinksService
import unnamed.HomeViewModel
import unnamed.InAppUpdateService
import unnamed.KeyValueStore
import unnamed.LogMessage
import unnamed.Logger
import unnamed.Update
import unnamed.track

@HiltViewModel
class HomeViewModelImpl @Inject constructor(
    private val inAppUpdateService: InAppUpdateService,
    private val dynamicLinksService: DynamicLinksService,
    private val appTrackingContext: AppTrackingContext,
    private val keyValueStore: KeyValueStore,
    private val logger: Logger,
    private val analytics: Analytics,
) : HomeViewModel() {
    override suspend fun checkForUpdate(): Update? = inAppUpdateService.checkForUpdate().await()

    override fun installUpdate(activity: ComponentActivity) {
        viewModelScope.launch {
            inAppUpdateService.installUpdate(activity)
        }
    }

    override suspend fun handleIntent(intent: Intent): HomeEvent? {
        // A null result means the intent carried no recognised link; the rest of the method then
        // reports a store install.
        val dynamicLink = dynamicLinksService.getDynamicLink(intent.data)
        if (dynamicLink != null) {
            logger.log(LogMessage("App started with dynamic link", buildMap { put("tool", dynamicLink.tool) }, null))
        }
        // Blank tokens are treated as absent, so they neither overwrite the tracking token nor
        // count as a banner install.
        val deviceToken = dynamicLink?.link?.takeIf { it.isNotBlank() }
        if (deviceToken != null) {
            appTrackingContext.updateDeviceToken(deviceToken)
            markFirstRun(attribution = "smart_banner")
        }

        val tool = dynamicLink?.tool
        if (tool != null) return HomeEvent.StartTool(tool)

        // Also reached after a banner install without a tool; by then the flag is set, so this
        // only writes false.
        markFirstRun(attribution = "store")
        return null
    }

    /**
     * First call with no stored flag tracks one install and stores true; every later call stores
     * false, so only the first attribution ever counts.
     */
    private fun markFirstRun(attribution: String) {
        // The install event is only tracked while no first-run flag has been stored yet.
        if (keyValueStore.get(Boolean::class, KEY_FIRST_RUN) == null) {
            analytics.track(EVENT_INSTALLED) {
                string("attribution", attribution)
            }
            keyValueStore.put(KEY_FIRST_RUN, true, Boolean::class)
            return
        }
        keyValueStore.put(KEY_FIRST_RUN, false, Boolean::class)
    }

    companion object {
        private const val KEY_FIRST_RUN = "first_run"
        private const val EVENT_INSTALLED = "mobile.app.installed"
    }
}
