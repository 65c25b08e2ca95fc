/*
 * The sheet's result is one of two kinds: draw a new signature of a given type, or place one
 * already stored.
 */
package unnamed

import com.dalnezo.app.android.core.domain.models.SignatureFile

/** What the user does in the signature sheet, as its presenter hands it to the editor. */
object SignatureSelection {
    sealed class Data {
        /** Draw a new signature or initials ([type]). */
        data class Create(val type: SignatureFile.SignatureType) : Data()

        /** Place the picked stored signature: its image and the file it was drawn from. */
        data class Place(val signatureData: SignatureStamper.SignatureData) : Data()
    }
}
