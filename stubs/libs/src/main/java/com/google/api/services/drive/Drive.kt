// Stand-in for Google Drive's API client (Google Drive can't be had here): the members the app calls,
// files().create(metadata, content).execute(), keep each created file in a local folder, one file per
// Drive id, and answer with the file's new id.
package com.google.api.services.drive

import com.google.api.client.http.FileContent
import com.google.api.services.drive.model.File
import java.util.UUID

/**
 * Built from a local folder, unlike the library's Drive, which is built from a transport, a JSON
 * factory and a request initializer.
 */
class Drive(private val folder: java.io.File) {
    fun files(): Files = Files()

    inner class Files {
        fun create(metadata: File, content: FileContent): Create = Create(metadata, content)
    }

    inner class Create(private val metadata: File, private val content: FileContent) {
        /** Stores the content under a new id; the answer is the metadata with that id. */
        fun execute(): File {
            val id = UUID.randomUUID().toString()
            folder.mkdirs()
            content.file.copyTo(java.io.File(folder, id))
            return File().setId(id).setName(metadata.name).setMimeType(content.type)
        }
    }
}
