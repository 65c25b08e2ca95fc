package com.dalnezo.app.android.editor.viewer

import android.view.View
import kotlinx.coroutines.CoroutineScope

// Hides the universal loader after the changes were discarded.
class HideLoaderCoroutine(val activity: ViewerActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Needs the activity binding already set; GONE frees the loader's layout space as well as
        // hiding it.
        val root = activity.binding.universalLoader.root
        root.visibility = View.GONE
    }
}
