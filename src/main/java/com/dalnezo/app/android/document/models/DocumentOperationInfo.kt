package com.dalnezo.app.android.document.models

import android.os.Parcel
import android.os.Parcelable
import com.dalnezo.app.android.core.domain.models.Model
import java.io.Serializable
import java.util.UUID

data class DocumentOperationInfo(
    val documentOperationType: DocumentOperationType,
    val operationId: UUID
) : Model, Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentOperationInfo> =
            object : Parcelable.Creator<DocumentOperationInfo> {
                override fun createFromParcel(parcel: Parcel): DocumentOperationInfo {
                    return DocumentOperationInfo(
                            documentOperationType = DocumentOperationType.valueOf(parcel.readString()!!),
                            operationId = parcel.readSerializable() as UUID,
                    )
                }

                override fun newArray(size: Int): Array<DocumentOperationInfo?> {
                    return arrayOfNulls(size)
                }
            }

    }

    override fun describeContents(): Int = 0

    /**
     * The write order here must match createFromParcel: the type name first, then the serialized
     * UUID.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(documentOperationType.name)
        dest.writeSerializable(operationId)
    }
}
