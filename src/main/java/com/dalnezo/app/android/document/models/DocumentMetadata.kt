package com.dalnezo.app.android.document.models

import android.os.Parcel
import android.os.Parcelable
import com.dalnezo.app.android.core.domain.models.Model
import com.dalnezo.app.android.document.entities.local.DocumentId
import com.dalnezo.app.android.document.models.DocumentLocation
import java.io.Serializable
import kotlinx.parcelize.parcelableCreator
import unnamed.FileType

data class DocumentMetadata(
        val documentId: DocumentId,
        val name: String,
        val documentType: FileType,
        val status: DocumentStatus,
        val size: Long,
        val syncStatus: SyncStatus,
        val analyticsToken: String,
        val operationInfo: DocumentOperationInfo?,
        val scanned: Boolean,
        val updateTime: Long = 0
) : Model, Serializable, Parcelable {
    companion object {
        /**
         * Root folders reuse the empty placeholder, keeping id -1 but taking the given location,
         * and override only the name and the Folder type.
         */
        fun createRootDirMetadata(name: String, documentLocation: DocumentLocation): DocumentMetadata =
                createEmpty(DocumentId(-1, documentLocation)).copy(
                        name = name,
                        documentType = FileType.FOLDER
                )

        /**
         * Placeholder metadata with id -1, an empty name and token, size 0 and a LOCAL draft
         * status.
         */
        fun createEmpty(documentId: DocumentId = DocumentId(-1, DocumentLocation.SMALLPDF)): DocumentMetadata =
                DocumentMetadata(documentId, "", FileType.PDF, DocumentStatus.DRAFT, 0, SyncStatus.LOCAL, "", null, false, 0)

        @JvmField
        val CREATOR: Parcelable.Creator<DocumentMetadata> =
                object : Parcelable.Creator<DocumentMetadata> {
                    override fun createFromParcel(parcel: Parcel): DocumentMetadata {
                        return DocumentMetadata(
                                documentId = parcelableCreator<DocumentId>().createFromParcel(parcel),
                                name = parcel.readString()!!,
                                documentType = parcel.readParcelable<FileType>(DocumentMetadata::class.java.classLoader)!!,
                                status = DocumentStatus.valueOf(parcel.readString()!!),
                                size = parcel.readLong(),
                                syncStatus = SyncStatus.valueOf(parcel.readString()!!),
                                analyticsToken = parcel.readString()!!,
                                operationInfo = if (parcel.readInt() == 0) null else DocumentOperationInfo.CREATOR.createFromParcel(parcel),
                                scanned = parcel.readInt() != 0,
                                updateTime = parcel.readLong()
                        )
                    }

                    override fun newArray(size: Int): Array<DocumentMetadata?> {
                        return arrayOfNulls(size)
                    }
                }

    }

    override fun describeContents(): Int = 0

    /**
     * Fields are written in the exact order createFromParcel reads them back, so adding or
     * reordering one means changing both sides together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        documentId.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeParcelable(documentType, flags)
        dest.writeString(status.name)
        dest.writeLong(size)
        dest.writeString(syncStatus.name)
        dest.writeString(analyticsToken)
        // A 1 or 0 flag comes before the optional operation info, so the reader knows whether the
        // nested fields follow; without it a null could not be told apart from data.
        operationInfo?.also {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeInt(if (scanned) 1 else 0)
        dest.writeLong(updateTime)
    }
}
