package io.gallero.nfcscanner.passport

import android.graphics.Bitmap

data class PassportNfcData(
    val dg1Data: Array<PassportNfcDg1DataItem>?,
    val dg2Data: Array<PassportNfcDg2DataItem>?,
    val dg2Image: Bitmap?
) {
    // Arrays are compared and hashed by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PassportNfcData

        // Two null arrays count as equal; one null and one non-null do not.
        if (dg1Data != null) {
            if (other.dg1Data == null) return false
            if (!dg1Data.contentEquals(other.dg1Data)) return false
        } else if (other.dg1Data != null) return false
        if (dg2Data != null) {
            if (other.dg2Data == null) return false
            if (!dg2Data.contentEquals(other.dg2Data)) return false
        } else if (other.dg2Data != null) return false
        // The bitmap is compared with its own equals, not pixel by pixel.
        return dg2Image == other.dg2Image
    }

    override fun hashCode(): Int {
        // Combines with factor 31; a null part adds 0, so an instance with all fields null hashes
        // to 0.
        var result = dg1Data?.contentHashCode() ?: 0
        result = 31 * result + (dg2Data?.contentHashCode() ?: 0)
        result = 31 * result + (dg2Image?.hashCode() ?: 0)
        return result
    }
}
