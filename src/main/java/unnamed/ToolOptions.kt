/*
 * Options a tool receives with a file: none, or the rotate case, which carries a file name.
 */
package unnamed

/**
 * How a file given to a tool is read: as a PDF as it is, or converted (an image) from a copy
 * named [RotateOptions.fileName].
 */
sealed class ToolOptions {
    object NoOptions : ToolOptions()

    data class RotateOptions(val fileName: String) : ToolOptions()
}
