package unnamed

import android.os.Parcel
import android.os.Parcelable

class Document2 (
    var id: String,
    var name: String,
    val date: Long,
    var pagesCount: Int,
    val size: Long,
    val thumbnailUri: String?,
    val ocrStatus: OcrStatus,
    val language: Language?,
    val ocrText: String?,
    val documentType: DocumentType): Parcelable{

    /**
     * Empty placeholder: blank id and name, zero date and page count, size -1, OCR not scheduled,
     * no language or text, unknown type.
     */
    constructor() : this("", "", 0, 0, -1, null, OcrStatus.NOT_SCHEDULED, null, null, DocumentType.UNKNOWN)

    // Documents are equal when their ids match
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Document2) return false
        return id == other.id
    }

    // Hashes the id alone, as equals compares it alone, so renaming a stored document keeps its hash
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "Document(id=" + id + ", name=" + name + ", date=" + date + ", pagesCount=" + pagesCount +
            ", size=" + size + ", thumbnailUri=" + thumbnailUri + ", ocrStatus=" + ocrStatus +
            ", language=" + language + ", ocrText=" + ocrText + ", documentType=" + documentType + ")"
    }

    /**
     * Field order here must match createFromParcel exactly. Enums are written by name, so renaming
     * a constant breaks reading parcels written before the rename.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeLong(date)
        dest.writeInt(pagesCount)
        dest.writeLong(size)
        dest.writeString(thumbnailUri)
        dest.writeString(ocrStatus.name)
        // A 0 or 1 flag precedes language because it is nullable and is read back with valueOf.
        if (language == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(language.name)
        }
        dest.writeString(ocrText)
        dest.writeString(documentType.name)
    }
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Document2> {
        override fun createFromParcel(parcel: Parcel): Document2 {
            // Reads fields in write order. The !! reads throw if a required string is null, and
            // valueOf throws on an unknown enum name.
            return Document2(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString(),
                OcrStatus.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else Language.valueOf(parcel.readString()!!),
                parcel.readString(),
                DocumentType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<Document2?> {
            return arrayOfNulls(size)
        }
    }
}
