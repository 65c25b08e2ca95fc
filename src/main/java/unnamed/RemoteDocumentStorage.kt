package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface RemoteDocumentStorage {

    /**
     * The path segment is filled from id, so an id containing slashes changes the route.
     */
    @GET("/v2/files/{token}/reupload")
    suspend fun reuploadFile(@Path("token") id: String): Result2<NetworkError2, PresignedUrl>

    @GET("/v2/files/{token}")
    suspend fun getFile(@Path("token") id: String): Result2<NetworkError2, RemoteDocumentStorageDocument>

    @PATCH("/v2/files/{token}")
    suspend fun renameFile(
        @Path("token") id: String,
        @Body request: RenameFileRequests
    ): Result2<NetworkError2, RemoteDocumentStorageDocument>

    @GET("/v2/files")
    suspend fun getFiles(): Result2<NetworkError2, List<RemoteDocumentStorageDocument>>

    @GET("/v2/files/{token}/download")
    suspend fun getDownloadUrl(@Path("token") id: String): Result2<NetworkError2, PresignedUrl>

    @POST("/v2/files")
    suspend fun uploadFile(@Body request: UploadFileRequest): Result2<NetworkError2, DocumentUploadLocation>

    // DELETE with a request body
    @HTTP(method = "DELETE", path = "/v2/files", hasBody = true)
    suspend fun deleteFiles(@Body request: DeleteFilesRequests): Result2<NetworkError2, Unit>

    /**
     * The list serializes under the JSON key "tokens", so the wire name differs from the Kotlin
     * property; renaming the property alone leaves the request unchanged.
     */
    @Serializable
    data class DeleteFilesRequests(
        @SerialName("tokens")
        val ids: List<RemoteDocumentStorageDocument.Id>
    )

    /**
     * Returned by uploadFile: the new document's id plus a presigned URL, read from "token" and
     * "s3url".
     */
    @Serializable
    data class DocumentUploadLocation(
        @SerialName("token")
        val id: RemoteDocumentStorageDocument.Id,
        @SerialName("s3url")
        val s3: PresignedUrl
    )

    @Serializable
    data class RenameFileRequests(
        val name: String
    )

    /**
     * The defaults for origin and scanned are used when a caller omits them.
     */
    @Serializable
    data class UploadFileRequest(
        val name: String,
        val origin: String = "mobile_android",
        val scanned: Boolean = false
    )
}
