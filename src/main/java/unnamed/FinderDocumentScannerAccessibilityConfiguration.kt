package unnamed

import java.io.Serializable

/**
 * All six strings are required, with no defaults. Being Serializable, it can be stored wherever
 * Java serialization is accepted, such as a Bundle.
 */
data class FinderDocumentScannerAccessibilityConfiguration(

    /**
     * Accessibility label for the flash button.
     */
    val flashButtonAccessibilityLabel: String,

    /**
     * Accessibility hint for the flash button.
     */
    val flashButtonAccessibilityHint: String,

    /**
     * Accessibility label for the cancel button.
     */
    val cancelButtonAccessibilityLabel: String,

    /**
     * Accessibility hint for the cancel button.
     */
    val cancelButtonAccessibilityHint: String,

    /**
     * Accessibility label for the shutter button.
     */
    val shutterButtonAccessibilityLabel: String,

    /**
     * Accessibility hint for the shutter button.
     */
    val shutterButtonAccessibilityHint: String

) : Serializable
