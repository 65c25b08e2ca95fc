package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so a title and subtitle pair can travel in an Intent or Bundle.
 */
@Parcelize
data class BarcodeFormattedData(val title: String, val subtitle: String) : Parcelable
