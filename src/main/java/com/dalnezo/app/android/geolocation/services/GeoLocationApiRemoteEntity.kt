package com.dalnezo.app.android.geolocation.services

import androidx.annotation.Keep

import unnamed.JsonKey

/**
 * The JSON body nests the location under a "data" key.
 */
@Keep
data class GeoLocationApiRemoteEntity(

    @JsonKey("data")
    val data: GeoLocationRemoteEntity,
)
