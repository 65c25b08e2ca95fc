package unnamed

/** Tracks the tool flow's analytics events. */
interface ToolEventTracker
