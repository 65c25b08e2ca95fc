package unnamed

/**
 * Maps a path to its normalized file path, ignoring the second argument.
 */
val resolvedFilePathMapper: (FilePath, PathAttributes) -> ResolvedFilePath = { path, _ ->
    val filePath = FilePath.Companion.get(path.bytes.utf8(), true).bytes.utf8()
    ResolvedFilePath(filePath)
}
