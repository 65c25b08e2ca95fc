package unnamed

import android.net.Uri
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.WorkflowUiExperimentalApi

/**
 * Being a data class, its equality also compares both callbacks, usually by identity.
 */
@OptIn(WorkflowUiExperimentalApi::class)
data class AddGalleryImagesScreen(
    val openGallery: Boolean,
    val onImagesSelected: (List<Uri>) -> Unit,
    val onGalleryOpened: () -> Unit,
) : Screen
