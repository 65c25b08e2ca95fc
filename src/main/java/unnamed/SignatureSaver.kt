/*
 * Forwards a signature creation request to the repository and suspends until that call returns.
 */
package unnamed

import com.dalnezo.app.android.core.domain.models.SignatureCreate

/** Saves a drawn signature through the e-signature repository. */
class SignatureSaver(private val repository: Repository) {
    suspend fun save(create: SignatureCreate) {
        repository.createSignature(create)
    }
}
