package com.dalnezo.app.android.core.domain.promotions

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dalnezo.app.android.R
import unnamed.Analytics
import unnamed.LogEvent
import unnamed.Logger
import unnamed.NotificationChannelConfig
import unnamed.NotificationChannelHelper
import unnamed.NotificationPoster
import unnamed.NotificationShownCallback
import unnamed.NotificationStyle
import unnamed.SpecialOffersRepository
import unnamed.track

/**
 * Worker that posts the promotional notification for the special offer whose ID is
 * passed in its input data.
 */
internal class SpecialOfferNotificationPoster(
    context: Context,
    parameters: WorkerParameters,
    private val specialOffersRepository: SpecialOffersRepository,
    private val analytics: Analytics,
    private val logger: Logger = Logger.NONE,
) : CoroutineWorker(context, parameters) {

    /**
     * Every exit returns failure, with no retry, unless the notification was actually posted.
     */
    override suspend fun doWork(): Result {
        val specialOfferId = inputData.getString(
            "com.dalnezo.app.android.core.domain.promotions.SpecialOfferNotificationPoster.specialOffer",
        )

        // Work enqueued without the offer ID in its input data fails at once.
        if (specialOfferId == null) {
            logger.log(LogEvent(
                "Failed to post special offer notification: missing special offer ID",
                buildMap {},
                null,
            ))

            return Result.failure()
        }

        // A null offer list from load() is treated the same as an offer that is not found.
        val specialOffers = specialOffersRepository.getOffers().load()
        val specialOffer = specialOffers?.find { it.id == specialOfferId }
            ?: run {
                logger.log(LogEvent("Special offer not found", buildMap {
                    put("id", specialOfferId)
                }, null))
                return Result.failure()
            }

        // An offer can exist without notification content; there is then nothing to post.
        if (specialOffer.notification == null) {
            logger.log(LogEvent("Special offer notification not configured", buildMap {
                put("type", specialOffer.id)
            }, null))
            return Result.failure()
        }

        // The channel is ensured before posting, because on newer Android versions a notification
        // sent to a missing channel is not shown.
        NotificationChannelHelper.ensureChannel(
            applicationContext,
            "special_offers_notification_group",
            applicationContext.getString(R.string.notification_channel_name_special_offers),
            NotificationChannelConfig(),
        )

        val result = NotificationPoster.post(
            context = applicationContext,
            channelId = "special_offers_notification_group",
            title = specialOffer.notification.title,
            message = specialOffer.notification.message,
            largeIcon = R.drawable.ic_notification_icon,
            style = NotificationStyle.BigText,
        )

        // A null result means the notification was not posted, so no "shown" analytics event is
        // tracked.
        if (result != null) {
            analytics.track("mobile.notification.shown", NotificationShownCallback(specialOffer))
            logger.log(LogEvent("Special offer notification shown", buildMap {
                put("type", specialOffer.id)
            }, null))

            return Result.success()
        } else {
            logger.log(LogEvent("Failed to post special offer notification", buildMap {
                put("type", specialOffer.id)
            }, null))
        }

        return Result.failure()
    }
}
