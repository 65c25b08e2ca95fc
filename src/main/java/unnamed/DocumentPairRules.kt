package unnamed

import io.gallero.genericdocument.entity.RootDocumentType

/**
 * The passport is a single-type group. The ID card and driver licence groups pair a front with a
 * back.
 */
object DocumentPairRules {
    @JvmField
    val documentGroups: Set<DocumentGroup> = setOf(
        DocumentGroup.Single(setOf(RootDocumentType.DePassport)),
        DocumentGroup.FrontBack(RootDocumentType.DeIdCardFront, RootDocumentType.DeIdCardBack),
        DocumentGroup.FrontBack(RootDocumentType.DeDriverLicenseFront, RootDocumentType.DeDriverLicenseBack),
    )

}
