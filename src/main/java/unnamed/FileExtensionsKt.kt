package unnamed

import java.io.File

inline fun File.nameWithoutExtension(): String {
    // With no dot the whole name is returned. For example, "a.tar.gz" gives "a.tar".
    return name.substringBeforeLast('.')
}

/**
 * Children are deleted before their parents. A file already gone counts as success. One failure
 * makes the result false but does not stop the walk.
 */
fun File.deleteRecursively(): Boolean =
    walkBottomUp().fold(true) { res, it -> (it.delete() || !it.exists()) && res }

fun File.resolve(relative: String): File {
    val child = File(relative)
    val path = child.path
    val separator = File.separatorChar
    val firstSeparator = path.indexOf(separator)
    // Length of the root prefix: leading separator, UNC share or drive
    val rootLength = if (firstSeparator == 0) {
        if (path.length > 1 && path[1] == separator) {
            val shareStart = path.indexOf(separator, 2)
            if (shareStart >= 0) {
                val shareEnd = path.indexOf(separator, shareStart + 1)
                if (shareEnd >= 0) shareEnd + 1 else path.length
            } else {
                1
            }
        } else {
            1
        }
    } else if (firstSeparator > 0 && path[firstSeparator - 1] == ':') {
        firstSeparator + 1
    } else if (firstSeparator == -1 && path.endsWith(':')) {
        path.length
    } else {
        0
    }
    // A rooted relative path is returned unchanged. Otherwise it is joined to this path with
    // exactly one separator.
    return if (rootLength > 0) child else {
        val base = toString()
        when {
            base.isEmpty() -> child
            !base.endsWith(File.separatorChar) -> File(base + File.separator + child)
            else -> File(base + child)
        }
    }

}
