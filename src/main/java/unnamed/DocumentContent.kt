package unnamed

import java.nio.file.Path

/** New content for a document (DocumentOperation.ReplaceContent): a file on the device. */
@JvmInline
value class DocumentContent(val path: Path)
