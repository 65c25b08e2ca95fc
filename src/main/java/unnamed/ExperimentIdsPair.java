package unnamed;

import java.util.Arrays;

/**
 * Holds two byte arrays as passed, without copying, so changing an array after construction also
 * changes equals and hashCode.
 */
public final class ExperimentIdsPair extends ExperimentIds {
    public final byte[] clearBlob;
    public final byte[] encryptedBlob;

    public ExperimentIdsPair(byte[] bytes, byte[] bytes2) {
        super();
        this.clearBlob = bytes;
        this.encryptedBlob = bytes2;
    }

    @Override // unnamed.ExperimentIds
    public final byte[] getClearBlob() {
        return this.clearBlob;
    }

    @Override // unnamed.ExperimentIds
    public final byte[] getEncryptedBlob() {
        return this.encryptedBlob;
    }

    /**
     * Equal to any ExperimentIds with the same contents in both blobs, not only to another pair. A
     * null blob matches only a null blob.
     */
    @Override // java.lang.Object
    public final boolean equals(Object object) {
        byte[] clearBlob;
        byte[] encryptedBlob;
        if (object == this) {
            return true;
        }
        if (!(object instanceof ExperimentIds)) {
            return false;
        }
        ExperimentIds obj = (ExperimentIds) object;
        boolean isPair = obj instanceof ExperimentIdsPair;
        if (isPair) {
            clearBlob = ((ExperimentIdsPair) obj).clearBlob;
        } else {
            clearBlob = obj.getClearBlob();
        }
        if (Arrays.equals(this.clearBlob, clearBlob)) {
            if (isPair) {
                encryptedBlob = ((ExperimentIdsPair) obj).encryptedBlob;
            } else {
                encryptedBlob = obj.getEncryptedBlob();
            }
            if (Arrays.equals(this.encryptedBlob, encryptedBlob)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines both content hashes, so objects that are equal under equals also hash alike.
        return (Arrays.hashCode(this.clearBlob) ^ 1000003) * 1000003 ^ Arrays.hashCode(this.encryptedBlob);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ExperimentIds{clearBlob=" +  Arrays.toString(this.clearBlob) + ", encryptedBlob=" +  Arrays.toString(this.encryptedBlob) + "}";
    }
}
