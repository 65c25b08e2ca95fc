package unnamed

import com.dalnezo.app.android.features.tools_flow.ToolLauncher

/** The external tools' launchers, by the tool's class. */
typealias ToolLauncherMap = Map<Class<*>, ToolLauncher>
