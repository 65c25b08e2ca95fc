package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * Parcelable status with an optional id that may be null. Equality and the hash both cover status
 * and id.
 */
public final class TokenBindingStatus extends ParcelableBase {
    @NonNull
    public static final Parcelable.Creator<TokenBindingStatus> CREATOR = new HealthCardCreator();
    @NonNull
    public final Status status;
    public final String id;

    // instances are built and discarded when the class loads
    static {
        new TokenBindingStatus("supported", null);
        new TokenBindingStatus("not-supported", null);
    }

    public enum Status implements Parcelable {
        PRESENT("present"),
        SUPPORTED("supported"),
        NOT_SUPPORTED("not-supported");

        @NonNull
        public static final Parcelable.Creator<Status> CREATOR = new StatusCreator();
        @NonNull
        public final String value;

        Status(String value) {
            this.value = value;
        }

        /**
         * Matching is exact and case-sensitive. An unknown string throws the checked exception,
         * and a null string fails on the equals call.
         */
        @NonNull
        public static Status fromString(@NonNull String str) throws UnsupportedStatusException {
            for (Status status : values()) {
                if (str.equals(status.value)) {
                    return status;
                }
            }
            throw new UnsupportedStatusException(StringConcat.concat("TokenBindingStatus ", str, " not supported"));
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        @NonNull
        public final String toString() {
            return this.value;
        }

        /**
         * Only the string value is written, so reading it back has to go through fromString.
         */
        @Override
        public final void writeToParcel(@NonNull Parcel parcel, int i) {
            parcel.writeString(this.value);
        }
    }

    public static final class UnsupportedStatusException extends Exception {
        public UnsupportedStatusException(String str) {
            super(str);
        }
    }

    /**
     * A null status string is rejected. An unknown status is rethrown unchecked as
     * IllegalArgumentException, so callers need not declare it.
     */
    public TokenBindingStatus(@NonNull String str, String str2) {
        Preconditions.checkNotNull(str);
        try {
            this.status = Status.fromString(str);
            this.id = str2;
        } catch (UnsupportedStatusException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TokenBindingStatus)) {
            return false;
        }
        TokenBindingStatus tokenBindingStatus = (TokenBindingStatus) obj;
        if (Utils2.equalsSafe(this.status, tokenBindingStatus.status) && Utils2.equalsSafe(this.id, tokenBindingStatus.id)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.status, this.id});
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int i) {
        // Status is written as its string under field 2 and id under field 3. Reading must use the
        // same field numbers.
        int beginObjectHeader = ActivityScope.beginObjectHeader(parcel, 20293);
        ActivityScope.writeString(parcel, 2, this.status.value);
        ActivityScope.writeString(parcel, 3, this.id);
        ActivityScope.finishObjectHeader(parcel, beginObjectHeader);
    }
}
