package com.dalnezo.app.android.features.tools_flow

/** The tool flow's launcher of an external tool (the editor, the scanner): its contract, with a cancel read as Close. */
typealias ToolLauncher = ToolFlowContractAdapter
