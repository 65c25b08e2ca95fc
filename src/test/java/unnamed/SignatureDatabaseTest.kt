/*
 * Builds an in-memory Room database and writes one signature with saveSignature and two with
 * insertSignatures. It then checks what the DAO lists and finds, and that clearAll empties it.
 */
package unnamed

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dalnezo.app.android.core.domain.db.AppDatabase
import com.dalnezo.app.android.core.domain.entities.local.SignatureFileLocalEntity
import com.dalnezo.app.android.core.domain.entities.local.SignatureFileLocalEntity.Source
import com.dalnezo.app.android.core.domain.models.SignatureFile.SignatureType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The signatures database the e-sign sync stores into: one signature per type and source. */
@RunWith(RobolectricTestRunner::class)
class SignatureDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun savedSignaturesBecomeRemoteAndReplaceTheirType() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        val store = db.signatureDao()
        // The writes run on the IO dispatcher, off the test thread that runBlocking holds.
        withContext(Dispatchers.IO) {
            store.saveSignature(SignatureFileLocalEntity("a", SignatureType.SIGNATURE, "/a.svg", "#000000", Source.LOCAL))
            store.insertSignatures(listOf(
                SignatureFileLocalEntity("b", SignatureType.SIGNATURE, "/b.svg", "#ff0000", Source.REMOTE),
                SignatureFileLocalEntity("c", SignatureType.INITIALS, "/c.svg", "#0000ff", Source.LOCAL)
            ))
        }
        // Rows are sorted by token so the check does not rest on the order the DAO returns them
        // in.
        val rows = store.observeSignatures().first().sortedBy { it.token }
        // Only b and c remain. The first SIGNATURE row, a, is gone once b of the same type came in
        // as REMOTE, while c, the only INITIALS row, stays LOCAL.
        assertEquals(listOf("b" to Source.REMOTE, "c" to Source.LOCAL), rows.map { it.token to it.source })
        assertEquals("/c.svg", store.fetchByKey("c")?.localPath)

        store.clearAll()
        assertNull(store.fetchByKey("b"))
        db.close()
    }
}
