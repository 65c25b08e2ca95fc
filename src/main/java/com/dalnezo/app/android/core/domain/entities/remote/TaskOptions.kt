package com.dalnezo.app.android.core.domain.entities.remote

import com.google.gson.annotations.SerializedName

/**
 * Every option defaults to null so callers set only what a tool needs; Gson skips null fields by
 * default, leaving unset options out of the JSON.
 */
data class TaskOptions(
    @SerializedName("mode")
    val mode: String? = null,
    @SerializedName("format")
    val format: String? = null,
    @SerializedName("orientation")
    val orientation: String? = null,
    @SerializedName("margin")
    val margin: String? = null,
    @SerializedName("ocr_type")
    val ocrType: String? = null,
)
