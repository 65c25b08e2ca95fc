/*
 * Builds a new insertion-ordered set with PDF first and then every image type; expectedSize only
 * presizes it.
 */
package unnamed

/** The file types that the external tools (the editor) open: PDF and images. */
class ExternalFileTypesInitializer(private val expectedSize: Int) : () -> Set<FileType> {
    override fun invoke(): Set<FileType> =
        LinkedHashSet<FileType>(expectedSize).apply { add(FileType.PDF); addAll(FileType.Image.types) }
}
