package unnamed

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

/**
 * Text held as a string resource id and resolved against a Context, so it follows the current
 * locale.
 */
class StringResource(val messageResourceId: Int) : TextSource() {
    override fun resolve(context: Context): String {
        return context.getString(messageResourceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is StringResource) {
            return false
        } else {
            return messageResourceId == other.messageResourceId
        }
    }

    override fun hashCode(): Int {
        return messageResourceId.hashCode()
    }

    override fun toString(): String {
        // The printed name differs from the class name.
        return "StringResLiteral(messageResourceId=" + messageResourceId + ')'
    }

    /**
     * Only the id is written; createFromParcel must read exactly this one int in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(messageResourceId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StringResource> = Creator()
    }

    class Creator : Parcelable.Creator<StringResource> {
        override fun createFromParcel(parcel: Parcel): StringResource {
            return StringResource(parcel.readInt())
        }

        override fun newArray(size: Int): Array<StringResource?> {
            return arrayOfNulls(size)
        }
    }
}
