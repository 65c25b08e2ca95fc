package unnamed

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.collection.ArraySet
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivity

class AppShortcuts(val context: Context) {

    /**
     * Builds one launcher shortcut for a tool, using the tool key as the shortcut id, so two tools
     * with the same key would collide.
     */
    fun createShortcut(tool: ToolCatalog.Tool, analyticsCategory: String): ShortcutInfoCompat {
        val normalizedKey = tool.key
        val shortcut = ShortcutInfoCompat.Builder(context, normalizedKey)
        val intents = arrayOfNulls<Intent>(1)
        shortcut.setShortLabel(context.getString(tool.titleRes))
        shortcut.setLongLabel(context.getString(tool.titleRes))
        val icon = IconCompat.createWithResource(context.getResources(), context.getPackageName(), tool.iconRes)
        shortcut.setIcon(icon)
        // The shortcut id is also passed as an extra, so the activity that receives the intent can
        // tell which tool was picked.
        intents[0] = Intent(context, ToolFlowActivity::class.java).putExtra("android.intent.extra.shortcut.ID", tool.key)
            .setAction(Intent.ACTION_SEND)
        shortcut.setIntents(intents.requireNoNulls())
        shortcut.setRank(0)
        // Marked long-lived and given rank 0; every shortcut built here shares that rank.
        shortcut.setLongLived(true)
        val categories = ArraySet<String>(0)
        categories.addAll(setOf(analyticsCategory))
        shortcut.setCategories(categories)
        val info = shortcut.build()

        // a shortcut needs a label and at least one intent
        if (TextUtils.isEmpty(info.shortLabel)) {
            throw IllegalArgumentException("Shortcut must have a non-empty label")
        }
        val shortcutIntents = info.intents
        if (shortcutIntents == null || shortcutIntents.isEmpty()) {
            throw IllegalArgumentException("Shortcut must have an intent")
        }
        return info
    }

    /**
     * Publishes the fixed list of tool shortcuts as soon as the object is built, in the order they
     * are added.
     */
    init {
        val shortcutList = ArrayList<ShortcutInfoCompat>()
        shortcutList.add(createShortcut(ToolCatalog.Compress.Basic, "com.dalnezo.app.android.category.COMPRESS"))
        shortcutList.add(createShortcut(ToolCatalog.Convert.ToPdf.FromWord, "com.dalnezo.app.android.category" +
                ".CONVERT_WORD"))
        shortcutList.add(createShortcut(ToolCatalog.Convert.ToPdf.FromExcel, "com.dalnezo.app.android.category" +
                ".CONVERT_EXCEL"))
        shortcutList.add(createShortcut(ToolCatalog.Convert.ToPdf.FromPPT, "com.dalnezo.app.android.category.CONVERT_PPT"))
        shortcutList.add(createShortcut(ToolCatalog.Convert.FromPdf.ToPdfWithOCR, "com.dalnezo.app.android.category.CONVERT_PDF_OCR"))
        shortcutList.add(createShortcut(ToolCatalog.Edit.Annotate, "com.dalnezo.app.android.category.EDIT"))
        // A failure while publishing is swallowed, so building this object never throws because of
        // it.
        runCatching { ShortcutManagerCompat.setDynamicShortcuts(context, shortcutList) }
    }
}
