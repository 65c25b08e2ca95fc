package unnamed

import java.io.File

/**
 * R is the document type that the source produces.
 */
public sealed interface DocumentSource<R> {

  public val documentName: String
  public val documentType: FileType

  public data class FileSource(
    override val documentName: String,
    override val documentType: FileType,
    val documentFile: File,
  ) : DocumentSource<FileDocument>

  /**
   * Constructor order is type then name, the reverse of FileSource, so pass arguments by name.
   */
  public data class RemoteTokenSource(
    override val documentType: FileType,
    override val documentName: String,
    val remoteToken: String,
  ) : DocumentSource<RemoteDocument> {

    /**
     * Combines name, type and token with the factor 31, in the same fields equals compares.
     */
    override fun hashCode(): Int {
      var result = documentName.hashCode()
      result = result * 31 + documentType.hashCode()
      return result * 31 + remoteToken.hashCode()
    }

    /**
     * The output includes the remote token, so it appears wherever this is logged.
     */
    override fun toString(): String =
      "RemoteTokenSource(documentName=$documentName, documentType=$documentType, remoteToken=$remoteToken)"
  }
}
