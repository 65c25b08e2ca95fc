package unnamed

class PasteFromClipboard(val host: ClipboardNode) :
    (ClipboardEntry, ClipboardMetadata) -> Boolean {
    override operator fun invoke(entry: ClipboardEntry, metadata: ClipboardMetadata): Boolean {

        // State is prepared and the paste tracker reset before the clip is read.
        ClipboardNode.prepareForPaste(host)
        host.pasteTracker.reset()

        val clipData = entry.clipData
        var foundText = false
        // This first pass only decides whether any item has text; when none does, nothing is
        // inserted.
        for (i in 0 until clipData.itemCount) {
            if (!foundText && clipData.getItemAt(i).text != null) {
                foundText = true
            }
        }

        // Text items of the clip joined by line breaks.
        val plainText = if (foundText) {
            buildString {
                // Becomes true after the first text item, so a line break goes only between items,
                // never before the first.
                var append = false
                for (i in 0 until clipData.itemCount) {
                    val itemAt = clipData.getItemAt(i)
                    val text = itemAt.text
                    if (text != null) {
                        if (append) {
                            append("\n")
                        }
                        append(text)
                        append = true
                    }
                }
            }
        } else {
            null
        }

        val selectionState = findResult(host)
        // With a pending selection the selection is committed and an exception follows, so no text
        // is inserted.
        if (selectionState != null) {
            selectionState.commit()
            throw NullPointerException()
        }
        if (plainText != null) {
            host.textState.insertText(plainText)
        }

        // Returns true even when the clip had no text.
        return true
    }
}
