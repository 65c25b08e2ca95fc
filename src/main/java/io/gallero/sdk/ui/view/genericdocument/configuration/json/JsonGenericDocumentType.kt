/*
 * The upper snake case counterparts of RootDocumentType's five constants, in the same order.
 */
package io.gallero.sdk.ui.view.genericdocument.configuration.json

/** Constant names match the JSON strings, since Gson maps enum values by name. */
enum class JsonGenericDocumentType {
    DE_ID_CARD_FRONT,
    DE_ID_CARD_BACK,
    DE_PASSPORT,
    DE_DRIVER_LICENSE_FRONT,
    DE_DRIVER_LICENSE_BACK,
}
