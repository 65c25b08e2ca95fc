package com.dalnezo.app.android.features.tools_flow

import android.content.Intent
import unnamed.getNavArgs

/** The tool and document that the tool flow started an external tool's activity with (ToolFlowContract's input). */
val Intent.toolInput: ToolFlowContract.ToolFlowLaunchInput?
    get() = getNavArgs<ToolFlowContract.ToolFlowLaunchInput>()
