package unnamed

import android.content.Context

/** Where [DocumentStorage] finds the app's folders: the app's [context]. */
class DirectoryFactory(val context: Context)
