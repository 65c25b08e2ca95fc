package unnamed

/** New content for a stored document (what a ReplaceContent operation writes). */
interface DocumentContent
