package unnamed

sealed class MedicalCertificateMapper : BatchScanEvent {
    data class Snapped(val rtuResult : StoredItem<MedicalCertificate>) : MedicalCertificateMapper() {
        /**
         * toString uses the name MedicalCertificateScanned, not Snapped.
         */
        override fun toString(): String = "MedicalCertificateScanned(rtuResult=$rtuResult)"
    }
}
