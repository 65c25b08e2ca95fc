package com.dalnezo.app.android.geolocation.services

import androidx.annotation.Keep

import unnamed.JsonKey

/**
 * Both fields are non-null strings, so each key must be present.
 */
@Keep
data class GeoLocationRemoteEntity(

    @JsonKey("country")
    val country: String,

    @JsonKey("city")
    val city: String,

    )
