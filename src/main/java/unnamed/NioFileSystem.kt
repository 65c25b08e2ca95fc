package unnamed

import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.NoSuchFileException
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime

import unnamed.Path.Companion.toPath

public class NioSystemFileSystem : JvmSystemFileSystem() {

  override fun metadataOrNull(path: Path): FileMetadata? {
    val nioPath = path.toNioPath()
    // NOFOLLOW_LINKS makes the attributes describe a link itself; its target is read separately
    // below.
    val attributes = try {
      Files.readAttributes(
        nioPath,
        BasicFileAttributes::class.java,
        LinkOption.NOFOLLOW_LINKS,
      )
    } catch (e: FileSystemException) {
      // Any FileSystemException, such as a missing path or denied access, yields null instead of
      // throwing.
      return null
    }

    return FileMetadata(
      isRegularFile = attributes.isRegularFile,
      isDirectory = attributes.isDirectory,
      symlinkTarget = when {
        attributes.isSymbolicLink -> Files.readSymbolicLink(nioPath)?.let { it.toString().toPath(false) }
        else -> null
      },
      size = attributes.size(),
      createdAtMillis = attributes.creationTime()?.toNullableMillis(),
      lastModifiedAtMillis = attributes.lastModifiedTime()?.toNullableMillis(),
      lastAccessedAtMillis = attributes.lastAccessTime()?.toNullableMillis(),
    )
  }

  override fun atomicMove(source: Path, target: Path) {
    try {
      // REPLACE_EXISTING overwrites the target, and ATOMIC_MOVE makes the move all-or-nothing.
      Files.move(
        source.toNioPath(),
        target.toNioPath(),
        StandardCopyOption.ATOMIC_MOVE,
        StandardCopyOption.REPLACE_EXISTING,
      )
    } catch (e: NoSuchFileException) {
      // Rethrown as java.io types, so callers see FileNotFoundException or IOException.
      throw FileNotFoundException(e.message)
    } catch (e: UnsupportedOperationException) {
      throw IOException("atomic move not supported")
    }
  }

  /**
   * A zero time counts as unknown and is returned as null.
   */
  private fun FileTime.toNullableMillis(): Long? = toMillis().takeIf { it != 0L }

  override fun toString() = "NioSystemFileSystem"

}
