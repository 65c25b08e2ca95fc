package unnamed

class ContainsKeyChecker {
    /**
     * Must be assigned before invokeIfPresent, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var entries: HashMap<Any?, Any?>

    fun invokeIfPresent(key: ScanConfigKey, callback: (Boolean) -> Unit) {
        // The callback runs only when the key is present, and then always with true.
        entries.containsKey(key.key).takeIf { it }?.let { callback(it) }
    }

    companion object {
        @JvmStatic
        fun resolveThemeColor(
            activity: BaseGenericDocumentRecognizerActivity,
            themeColor: Int,
        ): Int = activity.obtainStyledAttributes(intArrayOf(themeColor)).let { array ->
            try {
                // Resolves both colour resource references and direct colour values.
                array.getColor(0, 0)
            } finally {
                // Recycled even when reading throws.
                array.recycle()
            }
        }
    }
}
