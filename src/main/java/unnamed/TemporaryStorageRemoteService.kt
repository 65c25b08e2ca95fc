package unnamed

import com.dalnezo.app.android.core.domain.entities.remote.TaskUploadUrlEntity
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path

interface TemporaryStorageRemoteService {

    @GET("/upload-url/{inputToken}")
    suspend fun getUploadUrl(@Path("inputToken") inputToken: String): TaskUploadUrlEntity

    /**
     * Returns the raw response body rather than a parsed entity.
     */
    @GET("/v2/files/{token}")
    suspend fun getFile(@Path("token") token: String): ResponseBody
}
