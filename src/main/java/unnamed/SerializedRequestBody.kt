package unnamed

/**
 * Retrofit converter that writes a value as a string body of the given content type.
 */
class SerializedRequestBody<T>(
    val contentType: MediaType,
    val saver: SerializationStrategy<T>,
    val serializer: Serializer.FromString
) : Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody {
        val content = serializer.format.encodeToString(saver, value)
        return RequestBody.create(contentType, content)
    }
}
