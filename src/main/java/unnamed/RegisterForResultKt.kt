package unnamed

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract

/**
 * Registers [callback] for the result of the contract that [selector] picks from the nav contracts provider.
 */
internal fun AddPagesDialog.registerNavCallback(
    selector: NavContractSelector,
    callback: (result: Any?) -> Unit,
): ActivityResultLauncher<Any?> {
    // The selected contract's input and output types are erased to Any? so one launcher type
    // serves every selector.
    @Suppress("UNCHECKED_CAST")
    return registerForActivityResult(
        selector.get(AppGlobals.navContractsProvider) as ActivityResultContract<Any?, Any?>,
        callback
    )
}
