package com.dalnezo.app.android.geolocation.services

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON body nests the location under a "data" key.
 */
@Keep
data class GeoLocationApiRemoteEntity(

    @SerializedName("data")
    val data: GeoLocationRemoteEntity,
)
