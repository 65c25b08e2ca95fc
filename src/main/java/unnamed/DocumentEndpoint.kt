/*
 * Declares three suspending Retrofit calls on the storage API, each returning its response wrapped
 * in ApiResult. The token path segment names the stored file that a call works on.
 */
package unnamed

import com.dalnezo.app.android.document.entities.remote.DocumentMetadataRemoteEntity
import com.dalnezo.app.android.document.entities.remote.TemporaryStorageFileRemoteEntity
import com.dalnezo.app.android.rest.ApiResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The user's cloud storage as the document tools use it: a stored document's temporary (task) token, a new
 * stored document from a task's output ("token" and "name"), and a stored document's metadata.
 */
interface DocumentEndpoint {
    @GET("/v2/files/{token}/temporary")
    suspend fun getTemporaryStorageFile(@Path("token") token: String): ApiResult<TemporaryStorageFileRemoteEntity>

    /**
     * The map is sent as the request body; the interface comment names its keys as "token" and
     * "name", and the reply has the same shape as the temporary-file lookup.
     */
    @POST("/v2/files/temporary")
    suspend fun createStorageFile(@Body file: HashMap<String, String>): ApiResult<TemporaryStorageFileRemoteEntity>

    @GET("/v2/files/{token}/metadata")
    suspend fun getDocumentMetadata(@Path("token") token: String): ApiResult<DocumentMetadataRemoteEntity>
}
