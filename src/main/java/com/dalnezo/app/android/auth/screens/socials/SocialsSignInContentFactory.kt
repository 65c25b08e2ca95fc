package com.dalnezo.app.android.auth.screens.socials

import unnamed.Screen
import unnamed.ScreenContext
import unnamed.ScreenRenderer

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
