package com.dalnezo.app.android.auth.screens.socials

import com.slack.circuit.runtime.CircuitContext as ScreenContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui as ScreenRenderer

/**
 * Creates the [SocialsSignInContent] for [SocialsSignInScreen].
 */
class SocialsSignInContentFactory : ScreenRenderer.Factory {
  override fun create(screen: Screen, context: ScreenContext): ScreenRenderer<*>? {
    return when (screen) {
      // Only SocialsSignInScreen is rendered here; null passes other screens on to the next
      // factory.
      SocialsSignInScreen -> SocialsSignInContent()
      else -> null
    }
  }
}
