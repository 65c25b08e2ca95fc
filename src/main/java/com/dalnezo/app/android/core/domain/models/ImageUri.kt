package com.dalnezo.app.android.core.domain.models

import android.net.Uri

/**
 * Wraps a URI that points to the image.
 */
class ImageUri(val uri: Uri): Image
