package unnamed

import android.net.Uri

/**
 * A uri resolver which simply tries to resolve the link using the given [parsers] list and returns the first non-null
 * result.
 */
class ParserChain(private val parsers: ParserCollection<UriParser>) : UriResolver {

    /**
     * Parsers are tried in collection order, stopping at the first non-null result; null if none
     * match.
     */
    override suspend fun resolve(uri: Uri): DynamicLinkData? = parsers.firstNotNullOfOrNull {
        it.resolve(uri)
    }

}
