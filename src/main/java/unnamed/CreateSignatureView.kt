/*
 * Lists the calls the signature presenter makes on its screen while saving, on failure and on
 * success.
 */
package unnamed

import com.dalnezo.app.android.core.domain.models.SignatureFile

/** The create signature screen, as its presenter drives it. */
interface CreateSignatureView {
    fun showLoader()

    fun showSignatureError()

    fun showOrientationPrompt()

    fun finishWithResult(type: SignatureFile.SignatureType)
}
