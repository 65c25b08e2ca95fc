package unnamed

import androidx.room.migration.Migration

/**
 * True only if selection is enabled and page m is not disabled. When limited, m must also not
 * exceed n.
 */
fun PageSelection.isPageEnabled(m: Int, n: Int): Boolean {
    if (m <= n || !limited) {
        val disabled: Set<Int>? = disabledPages
        if (enabled && (disabled == null || !disabled.contains(m))) {
            return true
        }
    }
    return false
}

/**
 * Returns an empty list when start equals end. Returns null when some version on the way has no
 * migration toward end.
 */
fun Database.MigrationRegistry.findMigrationPath(start: Int, end: Int): List<Migration>? {
    if (start == end) return emptyList()
    val isUpgrade = end > start
    val list = mutableListOf<Migration>()

    var i = start
    while (if (isUpgrade) i < end else i > end) {
        // No migrations registered from version i means no path.
        val targets = migrations[i] ?: return null
        // Upgrades try the farthest target first
        val keys: Set<Int> = if (isUpgrade) targets.descendingKeySet() else targets.keys

        var matchedKey: Int? = null
        for (key in keys) {
            // Only targets between i and end count. For downgrades, the ascending keys put the
            // lowest version, and so the biggest step, first. Example: from 5 to 2 with targets
            // {1,2,4}, 2 is chosen.
            val inRange = if (isUpgrade) key in (i + 1)..end else key in end until i
            if (inRange) {
                matchedKey = key
                break
            }
        }
        if (matchedKey == null) {
            return null
        }
        list.add(targets[matchedKey]!!)
        i = matchedKey
    }
    return list
}
