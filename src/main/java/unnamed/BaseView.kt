package unnamed

/** A screen that a presenter drives (an MVP view). */
interface BaseView
