package unnamed

import java.io.FileInputStream

object ProtoFileReader {
    val defaultInstance: ProtoMessage = ProtoMessage.getDefaultInstance()

    /**
     * Only parse failures are wrapped, with the cause kept; other exceptions propagate unchanged.
     */
    @Throws(ProtoReadException::class)
    fun parseFrom(inputStream: FileInputStream): ProtoMessage {
        try {
            val message = ProtoMessage.parseFrom(inputStream)
            return message
        } catch (e: ProtoParseException) {
            throw ProtoReadException("Cannot read proto.", e)
        }
    }
}
