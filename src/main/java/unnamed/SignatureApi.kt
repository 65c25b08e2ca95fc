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
import retrofit2.Call
import retrofit2.await
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Request and response types are declared per endpoint. The upload URL call only requests the URL;
 * it does not send file content.
 */
interface SignatureApi {
    @GET("/pro/signatures")
    fun listSignatures(): Call<ApiResponse<List<SignatureFileRemoteEntity>>>

    @POST("/pro/signatures/upload-url")
    fun getSignatureUploadUrl(): Call<ApiResponse<SignatureUploadRemoteEntity>>

    @POST("/pro/signatures/add_tags")
    fun addSignatureTags(@Body addTags: SignatureAddTags): Call<Unit>

    /**
     * The user ID and file name are put into the path as given.
     */
    @DELETE("/pro/signature/{userID}/{filename}")
    fun getSignatureFile(@Path("userID") userID: String, @Path("filename") filename: String): Call<Unit>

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
