package unnamed

/** The welcome screen's view: it shows no state of its own, so its presenter only needs it there. */
interface NotVerifiedView

/** Drives the welcome screen: its buttons report what the user chose through [analytics]. */
class WelcomePresenter(val analytics: Analytics) : Presenter<NotVerifiedView>()
