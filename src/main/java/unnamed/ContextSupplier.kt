package unnamed

import android.content.Context
import android.util.Log
import com.dalnezo.app.android.App
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections
import java.util.UUID
import java.util.jar.JarFile

/**
 * kind picks which value is produced. target must match the type the chosen branch casts to.
 */
class ContextSupplier(private val target: Any, private val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        val receiver = target;
        when (kind) {
            0 -> {
                return (receiver as StateHolder).currentState();
            }
            1-> {
                val app = receiver as App
                // Workers come from the app's component factory, and WorkManager logs only errors.
                return androidx.work.Configuration.Builder().setWorkerFactory(AppUtils2.castComponent(WorkerFactoryProvider::class.java, app).workerFactory())
                    .setMinimumLoggingLevel(Log.ERROR).build()
            }
            2 -> {
                val identity = receiver as AnalyticsIdentity
                val v = UUID.randomUUID().toString()
                // This is a random UUID without its four dashes, so 36 characters become 32 hex
                // characters.
                val result = v.replace("-", "")
                return result;
            }
            3 -> {
                val filesDir = (receiver as Context).getFilesDir();
                return filesDir.let {
                    val result = File(it, "bitmaps")
                    // mkdirs returns false when the directory already exists. That result is
                    // ignored, and the directory is returned either way.
                    result.mkdirs()
                    result;
                }
            }
            4-> {
                val state = receiver as DocumentsScreenKey.State
                state.eventSink.invoke(DocumentsScreenKey.State.Event.Refresh)
                return Unit
            }
            else -> {
                // Builds the classpath roots: plain directories first, then one zip file system
                // per jar that carries a manifest.
                val loaderFileSystem = receiver as ClassLoaderFileSystem
                val classLoader = loaderFileSystem.classLoader
                val resources = classLoader.getResources("")
                val directories = Collections.list(resources)
                val directoriesResult = mutableListOf<Pair<FileSystems, PathValue>>()
                var directoryResult: Pair<FileSystems, PathValue>?
                for (url in directories) {
                    directoryResult = null
                    // Only file URLs map to a local directory; other protocols are skipped.
                    if (url.protocol == "file") {
                        val entity = PathValue.fromFile(File(url.toURI()))
                        directoryResult = loaderFileSystem.systemFileSystem to entity
                    }
                    val directoryResult1 = directoryResult

                    if (directoryResult1 != null) {
                        directoriesResult.add(directoryResult1)
                    }
                }

                val resources2 = classLoader.getResources(JarFile.MANIFEST_NAME)
                val urls2 = Collections.list(resources2)
                val result2 = mutableListOf<Pair<FileSystems, PathValue>>()
                var result3: Pair<FileSystems, PathValue>?
                for (url in urls2) {
                    val urlString = url.toString()
                    result3 = null
                    // Manifest URLs look like jar:file:/a/b.jar!/META-INF/MANIFEST.MF, and the
                    // part between "jar:" and "!" is file:/a/b.jar.
                    if (urlString.startsWith("jar:file:")) {
                        val bangIndex = urlString.indexOf("!")
                        // A jar URL without "!" has no entry path and is skipped.
                        if (bangIndex == -1) {
                            continue
                        }
                        val zipFilePath = urlString.substring(startIndex = "jar:".length, endIndex = bangIndex)
                        val zipPath = PathValue.fromFile(File(URI.create(zipFilePath)))
                        val predicate = PredicateFunction(2)
                        val fileHandle = loaderFileSystem.systemFileSystem.open(zipPath)
                        val vy = try {
                            // Search backwards for the end of central directory record
                            var lastIndex = fileHandle.size() - 22L
                            // The record is at least 22 bytes, so a shorter file cannot be a zip.
                            if (lastIndex < 0L) throw IOException("not a zip: size=${fileHandle.size()}")
                            // The record may end with a comment of up to 65535 bytes, so the
                            // search goes back at most 65536 bytes. For a 100-byte file, lastIndex
                            // starts at 78 and start is 0.
                            val start = Math.max(lastIndex - 65536L, 0L)
                            var eocdBuffer = fileHandle.readAt(lastIndex).buffer();
                            while (true) {
                                val found = try {
                                    eocdBuffer.readInt() == 101010256
                                } catch (e: Throwable) {
                                    eocdBuffer.close()
                                    throw e
                                }
                                if (found) break
                                eocdBuffer.close();
                                lastIndex--
                                if (lastIndex < start) {
                                    throw IOException("not a zip: end of central directory signature not found")
                                }
                                eocdBuffer = fileHandle.readAt(lastIndex).buffer()
                            }
                            val eocdDiskNumber: Int
                            val eocdStartDisk: Int
                            var locDiskCount: Long
                            val locTotalDiskCount: Long
                            var fileVal: Long
                            try {
                                // Two- and four-byte fields are unsigned, hence the masks; 0xffff
                                // keeps a stored 65535 from reading as -1.
                                eocdDiskNumber = eocdBuffer.readShort().toInt() and 0xffff
                                eocdStartDisk = eocdBuffer.readShort().toInt() and 0xffff
                                locDiskCount = (eocdBuffer.readShort().toInt() and 0xffff).toLong();
                                locTotalDiskCount = (eocdBuffer.readShort().toInt() and 0xffff).toLong();
                                // Archives spread over several disks are rejected, so all entries
                                // must be on disk 0.
                                if (locDiskCount != locTotalDiskCount || eocdDiskNumber != 0 || eocdStartDisk != 0) {
                                    throw IOException("unsupported zip: spanned")
                                }
                                // Skips the central directory size, since only its offset is
                                // needed.
                                eocdBuffer.skip(4);

                                fileVal = eocdBuffer.readInt().toLong() and 0xffffffffL;
                                val commentLen = eocdBuffer.readShort().toInt() and 0xffff;
                                // The comment is read only to move past it.
                                eocdBuffer.readString(commentLen.toLong());
                            } catch (e: Throwable) {
                                eocdBuffer.close()
                                throw e
                            }

                            eocdBuffer.close();

                            // A zip64 locator may precede the end of central directory record
                            val z64LocationEnd = lastIndex - 20L;
                            // The locator is 20 bytes and sits just before the record. When
                            // present, its values replace the 16- and 32-bit ones.
                            if (z64LocationEnd > 0L) {
                                fileHandle.readAt(z64LocationEnd).buffer().use { z64buffer ->
                                    if (z64buffer.readInt() == 117853008) {
                                        val z64Disk = z64buffer.readInt();
                                        val z64position = z64buffer.readLong();
                                        if (z64buffer.readInt() != 1 || z64Disk != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }

                                        fileHandle.readAt(z64position).buffer().use {
                                            val sig = it.readInt();
                                            if (sig != 101075792) {
                                                throw IOException(
                                                    "bad zip: expected ${ZipReader.signatureToString(101075792)} but was ${
                                                        ZipReader.signatureToString(
                                                            sig
                                                        )
                                                    }"
                                                )
                                            }
                                            // Skips the record size and the two version fields.
                                            it.skip(12);
                                            val diskNumber2 = it.readInt();
                                            val startDisk2 = it.readInt();
                                            val locDiskCount2 = it.readLong();
                                            if (locDiskCount2 != it.readLong() || diskNumber2 != 0 || startDisk2 != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            // Skips the central directory size.
                                            it.skip(8)

                                            val fileVal2 = it.readLong();

                                            locDiskCount = locDiskCount2;
                                            fileVal = fileVal2;
                                        }
                                    }
                                }
                            }

                            val entries = mutableListOf<ZipEntry>()
                            fileHandle.readAt(fileVal).buffer().use {
                                // locDiskCount is the entry count, so exactly that many central
                                // directory entries are read in order.
                                for (i in 0 until locDiskCount) {
                                    val entry = ZipReader.readEntry(it)
                                    // Every local header must lie before the central directory, so
                                    // an offset at or past it marks a corrupt archive.
                                    if (entry.offset >= fileVal) throw IOException("bad zip: local file header offset >= central directory offset")
                                    if (predicate.invoke(entry) as Boolean) {
                                        entries.add(entry)
                                    }
                                }
                            }
                            ZipFileSystem(zipPath, loaderFileSystem.systemFileSystem, ZipReader.toMap(entries))
                        } catch (e: Throwable) {
                            // On failure the handle is closed and any close error is attached as
                            // suppressed, so the read error is what propagates.
                            try {
                                fileHandle.close()
                            } catch (e1: Throwable) {
                                e.addSuppressed(e1)
                            }
                            throw e
                        }
                        // Errors while closing after a successful read are ignored
                        try {
                            fileHandle.close()
                        } catch (e: Throwable) {
                        }
                        // Each jar is mounted at the root path.
                        result3 = vy to ClassLoaderFileSystem.ROOT;
                    }

                    if (result3 != null) {
                        result2.add(result3)
                    }
                }

                // Directory roots stay ahead of jar roots in the returned list.
                directoriesResult.addAll(result2)
                return directoriesResult
            }
        }
    }

}
