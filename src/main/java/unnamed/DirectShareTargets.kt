/*
 * Reports a tool's share target as used through ShortcutManagerCompat, identifying the shortcut by
 * the tool's key.
 */
package unnamed

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat

/** Direct share targets are the tools' shortcuts, whose ids are the tools' keys. */
class DirectShareTargets(private val context: Context) : DirectShareTargetProvider {
    override fun reportDirectShareTargetUsage(tool: ToolCatalog.Tool) {
        ShortcutManagerCompat.reportShortcutUsed(context, tool.key)
    }
}
