/*
 * Uses RxJava types for deletion, single lookups and the local signature stream, and a suspend
 * call for creation.
 */
package unnamed

import com.dalnezo.app.android.core.domain.models.SignatureCreate
import com.dalnezo.app.android.core.domain.models.SignatureFile
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/** The e-signature repository: the user's signatures and initials, on the device and on the account. */
interface Repository {
    /** Deletes the signature, on the account too when signed in. */
    fun observeSignatureFile(signatureFile: SignatureFile): Completable

    fun mapSignatureToSingle(signatureFile: SignatureFile): Single<SignatureFile>

    /** Stores a drawn signature (traced into a vector image) as the user's signature of its type. */
    suspend fun createSignature(create: SignatureCreate)

    /**
     * Emits the stored signatures as a list each time, as a Flowable.
     */
    fun observeLocalSignatures(): Flowable<List<SignatureFile>>
}
