package com.dalnezo.app.android.auth.screens.socials

import unnamed.Navigator
import com.slack.circuit.runtime.CircuitContext as ScreenContext
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen

/**
 * Creates the presenter for [SocialsSignInScreen].
 */
class SocialsScreenFactory(
  val factory: SocialsSignInPresenter.Factory,
) : Presenter.Factory {

  override fun create(screen: Screen, navigator: Navigator, context: ScreenContext): Presenter<*>? {
    return when (screen) {
      // Returning null for other screens lets the next factory handle them.
      SocialsSignInScreen -> factory.create(navigator)
      else -> null
    }
  }
}
