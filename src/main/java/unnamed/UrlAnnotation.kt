package unnamed

/**
 * Carries a URL as an annotation on a span of text.
 */
@ApiMarker
data class UrlAnnotation(
    val url: String,
) : AnnotatedText.Annotation
