package unnamed

/**
 * Holds no state beyond the notification repository it is given.
 */
internal class PerformNotificationActionUseCase(
    private val notificationRepository: NotificationRepository,
) : SuspendableUseCase()
