package com.dalnezo.app.android.geolocation.services

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Both fields are non-null strings, so each key must be present.
 */
@Keep
data class GeoLocationRemoteEntity(

    @SerializedName("country")
    val country: String,

    @SerializedName("city")
    val city: String,

    )
