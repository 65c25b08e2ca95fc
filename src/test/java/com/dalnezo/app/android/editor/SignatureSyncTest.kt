/*
 * Checks signature syncing against the account backend rule with a freshly signed-up account.
 * Creating a signature stores a traced SVG locally and uploads it. A signature uploaded directly
 * through the API appears locally after signing out and in again. The signature repository, the
 * account repository and the Retrofit SignatureApi all come from the same component, so the API
 * calls reach the same backend and account as the repository.
 */
package com.dalnezo.app.android.editor

import android.graphics.Bitmap
import android.graphics.Color
import com.dalnezo.app.android.auth.AccountBackend
import com.dalnezo.app.android.core.domain.account.SignInCredentials
import com.dalnezo.app.android.core.domain.entities.local.SignatureFileLocalEntity
import com.dalnezo.app.android.core.domain.models.SignatureCreate
import com.dalnezo.app.android.core.domain.models.SignatureFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.SignUpRequest2
import unnamed.SignatureApi
import unnamed.listSignatureFiles
import unnamed.uploadSignatureFile
import java.io.File
import java.util.concurrent.TimeUnit

/** Sync signatures: a drawn signature goes up to the signed-in account, and the account's signatures come down at sign-in. */
@RunWith(RobolectricTestRunner::class)
class SignatureSyncTest {
    @get:Rule val server = AccountBackend()

    @Test
    fun signaturesGoUpAndComeBackDownAtSignIn() = runBlocking {
        val accounts = server.component.accountRepositoryProvider.get()
        accounts.signUp(SignUpRequest2("sig@example.com", "secret-pass1", null))
        val signatures = server.component.repoProvider.get()
        val api = server.component.retrofitProvider.get().create(SignatureApi::class.java)

        // up: the drawn stroke, traced, is stored here and on the account
        val drawn = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).apply { for (x in 2..17) setPixel(x, 5, Color.BLUE) }
        signatures.createSignature(SignatureCreate(drawn, SignatureFile.SignatureType.SIGNATURE, "#0000ff"))
        val mine = signatures.observeLocalSignatures().blockingFirst().single()
        // The stroke spans x 2 to 17 on row 5, which is 16 pixels wide and one high. Its trace is
        // therefore a rectangle: move to (2, 5), go 16 across, 1 down, 16 back and close.
        assertTrue(File(mine.localPath).readText().contains("M2 5h16v1h-16z"))
        val remote = api.listSignatureFiles().single()
        assertEquals(SignatureFile.SignatureType.SIGNATURE, remote.type)
        assertEquals("#0000ff", remote.color)

        // down: initials made on another device come with the next sign-in
        val other = File.createTempFile("initials", ".svg").apply { writeText("<svg/>") }
        // Uploaded through the API only, so the local store does not have it until a sync.
        api.uploadSignatureFile(other, SignatureFileLocalEntity("other", SignatureFile.SignatureType.INITIALS, other.path, "#ff0000", SignatureFileLocalEntity.Source.LOCAL))
        accounts.signOut()
        accounts.signIn(SignInCredentials.UserNamePassword("sig@example.com", "secret-pass1", null))
        // Waits up to 10 seconds for the list to hold both signatures; blockingFirst throws on
        // timeout.
        val synced = signatures.observeLocalSignatures().filter { it.size == 2 }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        val initials = synced.single { it.type == SignatureFile.SignatureType.INITIALS }
        assertEquals("#ff0000", initials.color)
        assertEquals("<svg/>", File(initials.localPath).readText())
    }
}
