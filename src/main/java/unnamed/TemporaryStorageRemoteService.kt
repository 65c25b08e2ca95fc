package unnamed

import com.dalnezo.app.android.core.domain.entities.remote.TaskUploadUrlEntity
import okhttp3.ResponseBody
import retrofit2.http.GET as HttpGet
import retrofit2.http.Path as PathParam

interface TemporaryStorageRemoteService {

    @HttpGet("/upload-url/{inputToken}")
    suspend fun getUploadUrl(@PathParam("inputToken") inputToken: String): TaskUploadUrlEntity

    /**
     * Returns the raw response body rather than a parsed entity.
     */
    @HttpGet("/v2/files/{token}")
    suspend fun getFile(@PathParam("token") token: String): ResponseBody
}
