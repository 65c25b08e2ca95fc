package unnamed

import com.dalnezo.app.android.core.domain.entities.remote.SignatureAddTags
import com.dalnezo.app.android.core.domain.entities.remote.SignatureFileRemoteEntity
import com.dalnezo.app.android.core.domain.entities.remote.SignatureUploadRemoteEntity
import com.dalnezo.app.android.rest.ApiResponse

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
