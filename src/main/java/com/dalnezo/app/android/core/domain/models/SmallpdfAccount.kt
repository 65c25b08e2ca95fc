package com.dalnezo.app.android.core.domain.models

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable

data class SmallpdfAccount(val email: String, val metadata: AccountMetadata) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmallpdfAccount> = Creator()
    }

    class Creator : Parcelable.Creator<SmallpdfAccount> {

        /**
         * Read order must match writeToParcel: email string first, then metadata fields inline.
         */
        override fun createFromParcel(parcel: Parcel): SmallpdfAccount {
            // metadata is written inline after the email, without a class name
            return SmallpdfAccount(parcel.readString()!!, AccountMetadata.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<SmallpdfAccount?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Metadata is written without a class name, so the Creator must read it back with
     * AccountMetadata.CREATOR directly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(email)
        metadata.writeToParcel(out, flags)
    }

}

/**
 * The email is the account name and the account type is always "com.dalnezo".
 */
val SmallpdfAccount.androidAccount get() = Account(this.email, "com.dalnezo")
