package io.gallero.generictext

/**
 * Configuration parameters for Generic Text recognizer
 */
data class NativeGenericTextRecognizerConfig(
    /**
     * Minimum number of frames that should have the same recognition result to report the same result
     * to recognition callback
     */
    val minimumNumberOfRequiredFramesWithEqualRecognitionResult: Int,
    /**
     * Maximum number of frames accumulated for recognition.
     * Should be a bit greater than [NativeGenericTextRecognizer.DEFAULT_MINIMUM_REQUIRED_FRAME_COUNT]
     */
    val maximumNumberOfAccumulatedFrames: Int,
    /**
     * Resolution under which the image is analyzed by the OCR engine
     * Passing 0 means DEFAULT_OCR_RESOLUTION_LIMIT
     */
    val ocrResolutionLimit: Int,
    /**
     * Set whether pattern should match substring.
     */
    val matchSubstringForPattern: Boolean,
    /**
     * Pattern should contain only following symbols
     */
    val allowedSymbols: String? = null,
    /**
     * Regex-expression Generic Text Validator
     */
    val validator: String? = null,
    /**
     * Callback Generic Text Validator
     */
    val callback: NativeGenericTextValidationCallback? = null,
    /**
     * Callback for cleaning input string prior to performing validation and returning final value.
     */
    val callbackCleaner: NativeGenericTextCleanerCallback? = null
)
