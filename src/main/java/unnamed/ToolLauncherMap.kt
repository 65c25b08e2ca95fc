package unnamed

import com.dalnezo.app.android.features.tools_flow.ExternalToolLauncher

/** The external tools' launchers, by the tool's class. */
typealias ToolLauncherMap = Map<Class<*>, ExternalToolLauncher>
