package com.dalnezo.app.android.core.domain.models

/**
 * What caused a limitation to be shown to the user.
 */
enum class LimitationTrigger {
  LIMIT, BANNER, PRO_FEATURE
}
