package unnamed

/** The view side of a screen's presenter: what the presenter may ask the screen to show. */
interface BaseViewModel
