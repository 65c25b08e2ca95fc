package unnamed

import com.dalnezo.app.android.R

/**
 * Wraps [viewRunner]: each render stores the new [ViewEnvironment] on [owner] and as its view's tag, then delegates.
 */
internal class EnvironmentSettingRunner(
  val owner: EnvironmentOwner,
  val viewRunner: ViewRenderer<Screen>
) : ViewRenderer<Screen> {
  override fun render(
    newScreen: Screen,
    newEnvironment: ViewEnvironment
  ) {
    // The environment is stored before delegating so the wrapped renderer already sees it on the
    // owner and view tag.
    owner.listOwnEnvironment = newEnvironment
    owner.view.setTag(R.id.workflow_environment, newEnvironment)

    viewRunner.render(newScreen, newEnvironment)
  }
}
