package unnamed

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.graphics.drawable.IconCompat
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivity

class AppShortcuts(val context: Context) {

    /**
     * Builds one launcher shortcut for a tool, using the tool key as the shortcut id, so two tools
     * with the same key would collide.
     */
    fun createShortcut(tool: ToolCatalog.Tool, analyticsCategory: String): AppShortcutInfo {
        val normalizedKey = tool.key
        val shortcut = AppShortcutInfo()
        val intents = arrayOfNulls<Intent>(1)
        shortcut.context = context
        shortcut.id = normalizedKey
        shortcut.shortLabel = context.getString(tool.titleRes)
        shortcut.longLabel = context.getString(tool.titleRes)
        val icon = IconCompat.createWithResource(context.getResources(), context.getPackageName(), tool.iconRes)
        shortcut.icon = icon
        // The shortcut id is also passed as an extra, so the activity that receives the intent can
        // tell which tool was picked.
        intents[0] = Intent(context, ToolFlowActivity::class.java).putExtra("android.intent.extra.shortcut.ID", tool.key)
            .setAction(Intent.ACTION_SEND)
        shortcut.intents = intents
        shortcut.rank = 0
        // Marked long-lived and given rank 0; every shortcut built here shares that rank.
        shortcut.isLongLived = true
        val categories = ArrayBackedSet<String>(0)
        categories.addAll(setOf(analyticsCategory))
        shortcut.categories = categories

        // a shortcut needs a label and at least one intent
        if (TextUtils.isEmpty(shortcut.shortLabel)) {
            throw IllegalArgumentException("Shortcut must have a non-empty label")
        }
        val shortcutIntents = shortcut.intents
        if (shortcutIntents == null || shortcutIntents.isEmpty()) {
            throw IllegalArgumentException("Shortcut must have an intent")
        }
        return shortcut
    }

    /**
     * Publishes the fixed list of tool shortcuts as soon as the object is built, in the order they
     * are added.
     */
    init {
        val shortcutList = ArrayList<AppShortcutInfo>()
        shortcutList.add(createShortcut(ToolCatalog.Compress.SingleToolKind, "com.dalnezo.app.android.category.COMPRESS"))
        shortcutList.add(createShortcut(ToolCatalog.Convert.Office.FromWordTool, "com.dalnezo.app.android.category" +
                ".CONVERT_WORD"))
        shortcutList.add(createShortcut(ToolCatalog.Convert.Office.FromExcelTool, "com.dalnezo.app.android.category" +
                ".CONVERT_EXCEL"))
        shortcutList.add(createShortcut(ToolCatalog.Convert.Office.FromPptTool, "com.dalnezo.app.android.category.CONVERT_PPT"))
        shortcutList.add(createShortcut(ToolCatalog.Convert.Scan.ProtectTool, "com.dalnezo.app.android.category.CONVERT_PDF_OCR"))
        shortcutList.add(createShortcut(ToolCatalog.Edit.AnnotateTool, "com.dalnezo.app.android.category.EDIT"))
        // A failure while publishing is swallowed, so building this object never throws because of
        // it.
        runCatching { ShortcutPublisher.setDynamicShortcuts(context, shortcutList) }
    }
}
