package io.gallero.sdk.ui.view.check.configuration.json

import unnamed.CheckStandard

// Extensions for JSON parcels --------------------------------------------------------------------

/**
 * Returns a [CheckStandard] object for this object of type [JsonCheckStandard].
 */
fun JsonCheckStandard.toSdk(): CheckStandard {
    // The when has no else branch, so a new JsonCheckStandard value fails compilation here until
    // it gets a mapping.
    return when (this) {
        JsonCheckStandard.USA -> CheckStandard.USACheck
        JsonCheckStandard.FRA -> CheckStandard.FRACheck
        JsonCheckStandard.KWT -> CheckStandard.KWTCheck
        JsonCheckStandard.AUS -> CheckStandard.AUSCheck
        JsonCheckStandard.IND -> CheckStandard.INDCheck
    }
}
