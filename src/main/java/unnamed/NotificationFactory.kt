package unnamed

/** Makes the notifications of the document workers; none of the workers here posts one. */
class NotificationFactory
