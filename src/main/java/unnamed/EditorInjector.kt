package unnamed

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity

/**
 * The activity component of the editor's screens: fills their injected fields from the app's
 * component as ActivityInjector's injectOrganizePages does.
 */
class EditorInjector(val component: AppComponent2, val activity: Activity) : OrganizePagesCallback {

    override fun inject(activity: OrganizePagesActivity) {
        activity.presenter = OrganizePagesPresenter(activity.lifecycleScope, activity, component.toolsProvider.get())
        activity.organizePagesAdapter = OrganizePagesAdapter(OrganizePagesAdapter.PageDiffCallback)
        DocumentPageThumbnails.register(activity.applicationContext)
    }
}
