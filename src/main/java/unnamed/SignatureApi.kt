package unnamed

import com.dalnezo.app.android.core.domain.entities.local.SignatureFileLocalEntity
import com.dalnezo.app.android.core.domain.entities.remote.SignatureAddTags
import com.dalnezo.app.android.core.domain.entities.remote.SignatureFileRemoteEntity
import com.dalnezo.app.android.core.domain.entities.remote.SignatureUploadRemoteEntity
import com.dalnezo.app.android.rest.ApiResponse
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.await

/**
 * Request and response types are declared per endpoint. The upload URL call only requests the URL;
 * it does not send file content.
 */
interface SignatureApi {
    @HttpGet("/pro/signatures")
    fun listSignatures(): AsyncResult<ApiResponse<List<SignatureFileRemoteEntity>>>

    @HttpPost("/pro/signatures/upload-url")
    fun getSignatureUploadUrl(): AsyncResult<ApiResponse<SignatureUploadRemoteEntity>>

    @HttpPost("/pro/signatures/add_tags")
    fun addSignatureTags(@ParamMarker addTags: SignatureAddTags): Completion

    /**
     * The user ID and file name are put into the path as given.
     */
    @HttpRoute("/pro/signature/{userID}/{filename}")
    fun getSignatureFile(@PathParam("userID") userID: String, @PathParam("filename") filename: String): Completion

}

/** The account's signatures and initials. */
suspend fun SignatureApi.listSignatureFiles(): List<SignatureFileRemoteEntity> = listSignatures().await().data

/** Deletes the account's signature with [token] ("user/file"). */
suspend fun SignatureApi.deleteSignatureFile(token: String) {
    getSignatureFile(token.substringBefore('/'), token.substringAfter('/')).await()
}

/**
 * Stores [file] as one of the account's signatures: uploads it to a new upload URL, then tags it
 * with the signature's type and colour.
 */
suspend fun SignatureApi.uploadSignatureFile(file: File, signature: SignatureFileLocalEntity) {
    val upload = getSignatureUploadUrl().await().data
    withContext(Dispatchers.IO) {
        val connection = URL(upload.uploadUrl).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "PUT"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "image/svg+xml")
            connection.outputStream.use { out -> file.inputStream().use { it.copyTo(out) } }
            if (connection.responseCode !in 200..299) throw IOException("Signature upload failed: HTTP ${connection.responseCode}")
        } finally {
            connection.disconnect()
        }
    }
    addSignatureTags(SignatureAddTags(upload.fileToken, signature.type.name, signature.color)).await()
}
