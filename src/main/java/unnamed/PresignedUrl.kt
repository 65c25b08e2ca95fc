package unnamed

import kotlinx.serialization.Serializable

/** A URL that reads or writes one stored file without further authorization (RemoteDocumentStorage). */
@JvmInline
@Serializable
value class PresignedUrl(val s3Url: String)
