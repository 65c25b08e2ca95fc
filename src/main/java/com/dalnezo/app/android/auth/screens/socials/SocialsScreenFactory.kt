package com.dalnezo.app.android.auth.screens.socials

import unnamed.Navigator
import unnamed.Presenter
import unnamed.Screen
import unnamed.ScreenContext

/**
 * Creates the presenter for [SocialsSignInScreen].
 */
class SocialsScreenFactory(
  val factory: SocialsViewModel.Factory,
) : Presenter.Factory {

  override fun create(screen: Screen, navigator: Navigator, context: ScreenContext): Presenter<*>? {
    return when (screen) {
      // Returning null for other screens lets the next factory handle them.
      SocialsSignInScreen -> factory.create(navigator)
      else -> null
    }
  }
}
