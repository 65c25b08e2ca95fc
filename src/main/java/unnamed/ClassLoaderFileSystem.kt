package unnamed

import java.io.FileNotFoundException
import java.io.IOException

/**
 * A read-only [FileSystemBase] that serves the resources of the given class loader.
 * Class files are not exposed.
 */
internal class ClassLoaderFileSystem(private val classLoader: ClassLoader) : FileSystemBase() {
    /**
     * File system backing the class path roots.
     */
    private val systemFileSystem: SystemFileSystem = FileSystemBase.systemFileSystem

    /**
     * Computed once on first use; roots added to the class loader later are not seen.
     */
    private val roots: List<Pair<FileSystemBase, PathValue>> by lazy {
        // Directory roots of the class loader, read through the system file system.
        classLoader.getResources("").toList().map { url ->
            Pair<FileSystemBase, PathValue>(systemFileSystem, PathValue.get(url.toURI().path ?: url.file, false))
        }
    }

    override fun createDirectory(dir: PathValue) {
        throw IOException("$this is read-only")
    }

    override fun delete(path: PathValue) {
        throw IOException("$this is read-only")
    }

    /**
     * Merges listings from every root, dropping duplicates through a set; class files are left
     * out.
     */
    override fun list(dir: PathValue): List<PathValue> {
        val relativePath = resolve(ROOT, dir, true)
            .relativeTo(ROOT)
            .bytes
            .utf8()
        // Set once any root lists the directory, so a directory absent from some roots still
        // succeeds.
        var found = false
        return buildSet {
            for ((loaderFS, loaderPath) in roots) {
                // A root missing the directory throws IOException, which only skips that root.
                try {
                    val listing = loaderFS
                        .list(
                            loaderPath
                                .resolve(relativePath)
                        )
                        .filter { it.isNotClassFile() }
                        .map {
                            // Re-roots each entry under "/", so "/a/b/x.txt" from root "/a/b"
                            // becomes "/x.txt".
                            ROOT.resolve(
                                it.bytes.utf8()
                                    // Strip the class loader root from the path.
                                    .removePrefix(loaderPath.bytes.utf8())
                                    // Normalize to forward slash.
                                    .replace('\\', '/')
                            )
                        }
                    addAll(listing)
                    found = true
                } catch (e: IOException) {
                    // Continue without adding.
                }
            }

            // Throws only when no root could list the directory, even if the combined listing
            // would be empty.
            if (!found) {
                throw FileNotFoundException("file not found: $dir")
            }
        }.toList()
    }

    override fun metadataOrNull(path: PathValue): PathMetadata? {
        // Class files are reported as absent, matching their exclusion from list.
        if (!path.isNotClassFile()) {
            return null
        }

        val relativePath = resolve(ROOT, path, true)
            .relativeTo(ROOT)
            .bytes
            .utf8()

        // Returns the first root that has metadata for the path; earlier roots shadow later ones.
        for ((loaderFS, loaderPath) in roots) {
            return loaderFS.metadataOrNull(
                loaderPath
                    .resolve(relativePath)
            )
                ?: continue
        }
        return null
    }

    override fun sink(file: PathValue, mustCreate: Boolean): DataSink {
        throw IOException("$this is read-only")
    }

    companion object {
        private val ROOT = PathValue.get("/", false)

        /**
         * Case-insensitive, so ".CLASS" is also excluded.
         */
        private fun PathValue.isNotClassFile() = !name.endsWith(".class", ignoreCase = true)
    }
}
