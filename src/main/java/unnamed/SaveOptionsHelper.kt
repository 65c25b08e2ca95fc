package unnamed

/** What the save options sheet is given to save with; the sheet's options need nothing from it yet. */
class SaveOptionsHelper
