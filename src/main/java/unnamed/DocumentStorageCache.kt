package unnamed

import android.content.Context
import android.os.storage.StorageManager
import java.nio.file.Path

class DocumentStorageCache(
    context: Context,
    private val logger: LogDispatcher
) : DocumentStorage, AutoCloseable {
    private val rootDirectory: Path =
        context
            .cacheDir
            .toPath()
            .resolve("document_storage_cache")

    private val diskLruCache =
        DiskLruCache(
            rootDirectory = rootDirectory.toOkioPath(),
            dispatcher = CoroutineDispatchers.io,
            maxSize = runCatching {
                context
                    .getSystemService(
                        StorageManager::class.java
                    )
                    ?.let { storageManager ->
                        storageManager.getCacheQuotaBytes(
                            storageManager.getUuidForPath(context.cacheDir)
                        )
                    }
            }.getOrNull()?.takeIf {
                it > 0
            } ?: STORAGE_MAX_SIZE
        ).also {
            logger.log(
                LogEvent(
                    "Cache initialised",
                    buildMap {
                        put("root directory", rootDirectory)
                    },
                    null
                )
            )
        }

    override fun close() {
        diskLruCache.close()
    }

    override suspend fun storeSource(
        key: String,
        cacheKind: DocumentCacheKind,
        function: suspend (BufferSink) -> Unit
    ): Path? =
        generateKey(
            key = key,
            cacheKind = cacheKind
        ).let { cacheKey ->
            val editor = diskLruCache.edit(cacheKey)

            runCatching {
                logger.log(
                    LogEvent(
                        "Storing source in cache",
                        buildMap {
                            put("key", key)
                        },
                        null
                    )
                )

                // If no editor is obtained, nothing is written and the result is null.
                val path = editor?.file()?.toNioPath() ?: return@runCatching null

                function(path.toSink())
            }.mapCatching {
                logger.log(
                    LogEvent(
                        "Source moved to cache",
                        buildMap {
                            put("key", key)
                        },
                        null
                    )
                )

                // Commits only after function finished without throwing, and returns the committed
                // file's path.
                editor?.commitAndGet()?.file(0)?.toNioPath()
            }.recoverCatching { error ->
                logger.log(
                    LogEvent(
                        "Failed to move source to cache",
                        buildMap {
                            put("key", key)
                        },
                        error
                    )
                )

                // On any failure the edit is completed with false and the caller gets null instead
                // of an exception.
                editor?.complete(false)

                null
            }.getOrNull()
        }

    override fun getCachedPath(key: String, cacheKind: DocumentCacheKind): Path? =
        generateKey(
            key = key,
            cacheKind = cacheKind
        ).let { cacheKey ->
            diskLruCache.read(cacheKey)?.file(0)?.toNioPath().let { path ->
                val message =
                    when (path) {
                        null -> "Cache miss"
                        else -> "Cache hit"
                    }

                logger.log(
                    LogEvent(
                        message,
                        buildMap {
                            put("key", key)
                        },
                        null
                    )
                )

                path
            }
        }

    override fun removeMatching(key: String) {
        // Keys built with a null kind have no kind prefix, so endsWith matches the entries for
        // this key under every kind.
        diskLruCache.remove(keyMatcher = { cacheKey ->
            cacheKey.endsWith(generateKey(key = key, cacheKind = null))
        })
    }

    override fun clear() {
        diskLruCache.clear().also {
            logger.log(LogEvent("Cache cleared", buildMap<String, Any> {}, null))
        }
    }

    private companion object {
        /**
         * Characters outside a-z, 0-9, '_' and '-' become '_' and the result is cut to 120
         * characters, so different inputs can yield the same key.
         */
        fun generateKey(
            key: String,
            cacheKind: DocumentCacheKind?
        ): String =
            StringBuilder()
                .append(cacheKind?.id?.let { id -> id.W(id) + "_" } ?: "")
                .append(key.Z(key))
                .toString()
                .let { Regex("[^a-z0-9_-]").replace(it, "_") }
                .take(MAX_KEY_LENGTH)

        /**
         * 1024 * 1024 * 1000 * 2 = 2,097,152,000 bytes.
         */
        private const val STORAGE_MAX_SIZE = 1024L * 1024L * 1000L * 2L // ~2Gb

        private const val MAX_KEY_LENGTH = 120
    }
}
