package unnamed

/** How the licence plate scanner reads plates. */
enum class LicensePlateScanStrategy { LicensePlateClassic, LicensePlateML }
