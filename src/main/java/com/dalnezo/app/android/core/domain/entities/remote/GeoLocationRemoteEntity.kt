package com.dalnezo.app.android.core.domain.entities.remote

import androidx.annotation.Keep
import unnamed.Kp1

@Keep
data class GeoLocationRemoteEntity(
@field:Kp1("country") val country: String)
