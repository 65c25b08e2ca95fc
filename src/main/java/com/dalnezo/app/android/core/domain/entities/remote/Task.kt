package com.dalnezo.app.android.core.domain.entities.remote

import com.google.gson.annotations.SerializedName

/**
 * Gson fills this from the JSON key "tool"; renaming the property keeps that mapping.
 */
data class Task(
    @SerializedName("tool")
    val tool: String
)
