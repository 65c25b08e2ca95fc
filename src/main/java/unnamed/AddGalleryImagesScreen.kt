package unnamed

import android.net.Uri

/**
 * Being a data class, its equality also compares both callbacks, usually by identity.
 */
data class AddGalleryImagesScreen(
    val openGallery: Boolean,
    val onImagesSelected: (List<Uri>) -> Unit,
    val onGalleryOpened: () -> Unit,
) : Screen
