package io.gallero.generictext

/**
 * Recognition result
 */
data class NativeTextRecognitionResult(
    /**
     * Recognition result string
     */
    val rawString: String,
    /**
     * Character recognition confidence
     */
    val confidenceValue: Double,
    /**
     * Is recognition result is considered Valid
     */
    val validationSuccessful: Boolean,

    /**
     * List of recognized characters with location rects and confidence values
     */
    val listOfCharacters: List<NativeTextCharacterBox>,

    /**
     *  List of recognized words with location rect and confidence value
     */
    val listOfWords: List<NativeTextWordBox>
)
