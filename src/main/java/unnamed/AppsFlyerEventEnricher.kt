package unnamed

import android.content.Context
import com.appsflyer.AppsFlyerLib

/** The AppsFlyer listener that the AppsFlyer initializer adds to the collector. */
typealias AppsflyerListener = AppsFlyerEventEnricher

class AppsFlyerEventEnricher(
  private val context: Context,
  private val appsFlyer: AppsFlyerLib,
) : EventEnricher {
  override fun decorate(event: Event): Event {
    var result = event
    // Only install events get the device token.
    if (event.name == "mobile.app.installed") {
      val params = linkedMapOf<String, Any?>(
          "device_token" to "google-play/appsflyer/${appsFlyer.getAppsFlyerUID(context)}"
      )
      // Event params are added after the token, so an existing device_token in the event wins,
      // while the token stays first in the map order.
      params.putAll(event.params)
      result = event.copy(params = params)
    }
    return result
  }
}
