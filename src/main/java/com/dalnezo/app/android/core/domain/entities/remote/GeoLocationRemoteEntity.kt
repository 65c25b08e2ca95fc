package com.dalnezo.app.android.core.domain.entities.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GeoLocationRemoteEntity(
@field:SerializedName("country") val country: String)
