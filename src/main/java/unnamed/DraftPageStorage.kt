package unnamed

import android.app.Application

abstract class DraftPageStorage(
    val application: Application,
    pageStorageSettings: PageStorageSettings
) : PageStorage(pageStorageSettings) {

    /**
     * Constant name, the same for every subclass and instance and not taken from the settings.
     */
    val draftStorageName = "draft_snapping_pages"
}
