package unnamed

import com.dalnezo.app.android.core.domain.models.DocPreviewTooltip
import com.dalnezo.app.android.core.domain.models.FilesFABTooltip
import com.dalnezo.app.android.core.domain.models.QuickPreviewModeTooltip
import com.dalnezo.app.android.core.domain.models.ScanCaptureTooltip
import com.dalnezo.app.android.core.domain.models.ScanImagePreviewTooltip
import com.dalnezo.app.android.core.domain.models.Tooltip
import com.dalnezo.app.android.core.domain.models.TooltipAction
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class TooltipRepository(private val keyValueStore: KeyValueStore) : NotificationRepository {
  override val observableTooltips: Flow<List<Tooltip>> =
    callbackFlow {
      val filesFABTooltip =
        when (keyValueStore.get(KEY_ONBOARD_FILES)) {
          false -> FilesFABTooltip(shouldShow = false)
          true -> null
          null -> FilesFABTooltip(shouldShow = true)
        }

      val tooltips =
        listOfNotNull(
          filesFABTooltip,
          if (keyValueStore.get(KEY_ONBOARD_CAPTURE) == null) ScanCaptureTooltip else null,
          if (keyValueStore.get(KEY_ONBOARD_CAPTURE_IMAGE_PREVIEW) == null) ScanImagePreviewTooltip else null,
          if (keyValueStore.get(KEY_ONBOARD_DOC_PREVIEW) == null) DocPreviewTooltip else null,
        )
      // The initial list is emitted before the listener is registered, so changes made in between
      // are not reported.
      send(tooltips)

      // Watches the onboarding keys until the flow is closed
      val keys = listOf(KEY_ONBOARD_FILES, KEY_ONBOARD_CAPTURE, KEY_ONBOARD_CAPTURE_IMAGE_PREVIEW, KEY_ONBOARD_DOC_PREVIEW)
      val listener = KeyValueListener(KeyFilter(keys, 1), ValueChangeCallback(2, this, this@TooltipRepository))
      keyValueStore.addListener(listener)

      // The close action runs when the collector cancels, so the listener does not outlive the
      // flow.
      awaitClose(CloseAction(0, this@TooltipRepository, listener))
    }

  /**
   * Action codes are 0 shown, 1 clicked and 2 completed for the files tooltip; the other tooltips
   * accept only the code listed and report anything else.
   */
  override fun performAction(notificationAction: TooltipAction) {
    when (notificationAction.tooltipClass) {
      FilesFABTooltip::class -> {
        when (notificationAction.action) {
          0 -> {
            keyValueStore.trackEvent("onboard.repository.files.shown.event", ShownEventUpdater(2))
          }

          1 -> {
            // Writing false keeps the files tooltip visible but marked as not to show.
            keyValueStore.put(false, KEY_ONBOARD_FILES)
            keyValueStore.trackEvent("onboard.repository.files.click.event", ClickEventUpdater(2))
          }

          2 -> {
            keyValueStore.put(true, KEY_ONBOARD_FILES)
            keyValueStore.trackEvent("onboard.repository.files.click.event", CompletedClickEventUpdater(4))
          }

          else -> {
            AppLogger.report("Unknown action: ${notificationAction.action}")
          }
        }
      }

      ScanCaptureTooltip::class -> {
        when (notificationAction.action) {
          2 -> {
            keyValueStore.put(true, KEY_ONBOARD_CAPTURE)
          }

          else -> {
            AppLogger.report("Unknown action: ${notificationAction.action}")
          }
        }
      }

      ScanImagePreviewTooltip::class -> {
        when (notificationAction.action) {
          2 -> {
            keyValueStore.put(true, KEY_ONBOARD_CAPTURE_IMAGE_PREVIEW)
          }

          else -> {
            AppLogger.report("Unknown action: ${notificationAction.action}")
          }
        }
      }

      QuickPreviewModeTooltip::class -> {
        when (notificationAction.action) {
          // Quick preview completes on action 1, unlike the other tooltips, which use 2.
          1 -> {
            keyValueStore.put(true, KEY_ONBOARD_QUICK_PREVIEW)
          }

          else -> {
            AppLogger.report("Unknown action: ${notificationAction.action}")
          }
        }
      }

      DocPreviewTooltip::class -> {
        when (notificationAction.action) {
          2 -> {
            keyValueStore.put(true, KEY_ONBOARD_DOC_PREVIEW)
          }

          else -> {
            AppLogger.report("Unknown action: ${notificationAction.action}")
          }
        }
      }

      else -> {
        AppLogger.report("Unknown class: ${notificationAction.tooltipClass.simpleName}")
      }
    }
  }

  companion object {
    const val KEY_ONBOARD_FILES = "onboard.repository.files"
    const val KEY_ONBOARD_CAPTURE = "onboard.repository.capture"
    const val KEY_ONBOARD_CAPTURE_IMAGE_PREVIEW = "onboard.repository.capture.preview"
    /**
     * The quick preview key is written here but never read by this repository.
     */
    const val KEY_ONBOARD_QUICK_PREVIEW = "onboard.repository.quick.preview"
    const val KEY_ONBOARD_DOC_PREVIEW = "onboard.repository.doc.preview"
  }
}
