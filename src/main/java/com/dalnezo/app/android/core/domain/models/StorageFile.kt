package com.dalnezo.app.android.core.domain.models

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.OffsetDateTime
import unnamed.DomainModel
import unnamed.StringUtils
import java.util.Locale

/**
 * A class representing a file in our system
 */
data class StorageFile(
    /**
     * Represents the token pointing to the file in cloud
     */
    val token: String,
    /**
     * Represents user visible name for file
     */
    val name: String,
    val owner: String?,
    /**
     * Represents the path to the local file
     */
    val localPath: String?,
    /**
     * The preview image for document
     */
    val thumbnail: String?,
    /**
     * Represents timestamp of document's creation
     */
    val createdAt: OffsetDateTime,
    /**
     * Represents size of document
     */
    val size: Long,
    /**
     * Represents a type of document (pdf, docx, doc, jpg)
     */
    val type: String,
    val scanned: Boolean,
    /**
     * Represents file status for synchronization management
     */
    val status: FileStatus,
) : DomainModel, Parcelable {
    fun extension(): String {
        val i = name.lastIndexOf('.')
        // Keeps the leading dot, e.g. "Scan.PDF" gives ".pdf"; a name without a dot gives "".
        return if (i == -1) "" else name.substring(i).lowercase(Locale.getDefault())
    }

    fun nameWithoutExtension(): String {
        val i = name.lastIndexOf('.')
        // Only the last dot splits, so "a.b.pdf" gives "a.b".
        return if (i == -1) name else name.substring(0, i)
    }

    val isImage: Boolean
        get() = extension() == ".jpg" || extension() == ".jpeg" || extension() == ".png" || extension() == ".tiff" || extension() == ".gif"

    val isWord: Boolean
        get() = extension() == ".doc" || extension() == ".docx"

    val isPdf: Boolean
        get() = extension() == ".pdf"

    fun formattedCreationDate() {
        createdAt.toLocalDate()
    }

    /**
     * The extension is the lowercased one from name, appended to the stripped token.
     */
    fun tokenWithExtension(): String = StringUtils.stripSeparators(token) + extension()

    enum class FileStatus {
        LOCAL_ONLY,
        WAITING_FOR_SYNC,
        SYNCING,
        SYNCED,
        CLOUD_ONLY,
        DELETED;
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeString(name)
        parcel.writeString(owner)
        parcel.writeString(localPath)
        parcel.writeString(thumbnail)
        parcel.writeSerializable(createdAt)
        parcel.writeLong(size)
        parcel.writeString(type)
        parcel.writeInt(if (scanned) 1 else 0)
        // Written by enum name, so renaming a FileStatus constant breaks valueOf when reading a
        // parcel written under the old name.
        parcel.writeString(status.name)
    }

    class Creator : Parcelable.Creator<StorageFile> {
        /**
         * Fields must be read in exactly the order writeToParcel writes them; reordering either
         * side corrupts every following field.
         */
        override fun createFromParcel(source: Parcel): StorageFile = StorageFile(
            source.readString()!!,
            source.readString()!!,
            source.readString(),
            source.readString(),
            source.readString(),
            source.readSerializable() as OffsetDateTime,
            source.readLong(),
            source.readString()!!,
            source.readInt() != 0,
            FileStatus.valueOf(source.readString()!!)
        )

        override fun newArray(size: Int): Array<StorageFile?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StorageFile> = Creator()
        /**
         * Placeholder with empty strings and OffsetDateTime.MIN as creation time.
         */
        fun empty() = StorageFile("", "", "", "", "", OffsetDateTime.MIN, 0, "", false, FileStatus.LOCAL_ONLY)
        fun getSupportedFileTypes(): List<String> {
            // The entries include the leading dot so they compare directly with extension().
            return listOf(".pdf", ".jpg", ".jpeg", ".png", ".docx", ".doc")
        }
    }
}
