package unnamed

import android.view.View

class ScreenViewHolder<ScreenT : Rendering>(
    initialEnvironment: ViewEnvironment,
    override val view: View,
    viewRunner: ViewRenderer2<in ScreenT>
) : ViewHost<ScreenT> {
    override var environment: ViewEnvironment = initialEnvironment

    override val runner: ViewRenderer2<ScreenT>

    /**
     * The runner is created in init because it needs this holder.
     */
    init {
        runner = EnvironmentSettingRunner(this, viewRunner)
    }
}
