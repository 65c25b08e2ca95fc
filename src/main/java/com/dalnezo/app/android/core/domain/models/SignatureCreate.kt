package com.dalnezo.app.android.core.domain.models

import android.graphics.Bitmap

/** A signature just drawn: its image, what it is and its colour ("#rrggbb"). */
data class SignatureCreate(
    val bitmap: Bitmap,
    val type: SignatureFile.SignatureType,
    val color: String,
)
