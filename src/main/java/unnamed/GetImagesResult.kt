package unnamed

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so this can be passed in a Bundle.
 */
@Parcelize
internal data class GetImagesResult(val uris: List<Uri>) : Parcelable
