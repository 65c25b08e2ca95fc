package com.dalnezo.app.android.features.tools_flow

import android.content.Context
import android.content.Intent
import unnamed.ActivityContract

/**
 * Wraps a contract whose result may be null so callers always get a ToolFlowOutput.
 */
class ToolFlowContractAdapter(
    private val contract: ActivityContract<*, ToolFlowContract.ToolFlowLaunchInput, ToolFlowContract.ToolFlowOutput>,
) : ToolFlowContract() {
    override fun createIntent(context: Context, input: ToolFlowLaunchInput): Intent {
        return contract.createIntent(context, input)
    }

    override fun getResult(intent: Intent?, resultCode: Int): ToolFlowOutput {
        // A null result, such as from a cancelled activity, is treated as Close.
        return contract.getResult(intent, resultCode) ?: ToolFlowOutput.Close
    }
}
