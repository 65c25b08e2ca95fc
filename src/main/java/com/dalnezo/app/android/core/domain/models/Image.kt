package com.dalnezo.app.android.core.domain.models

/**
 * Marker type so an image can be passed either as an in-memory bitmap or as a URI.
 */
interface Image
