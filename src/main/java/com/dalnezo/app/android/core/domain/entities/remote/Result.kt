package com.dalnezo.app.android.core.domain.entities.remote

import com.google.gson.annotations.SerializedName

/**
 * A finished task: whether it succeeded, the tokens of its output files, the task it ran, and on failure the
 * front-end error key and the server's error text.
 */
data class Result(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("output_files")
    val outputFiles: List<String>,
    @SerializedName("task")
    val task: Task,
    @SerializedName("error_fe")
    val errorFe: String?,
    @SerializedName("error")
    val error: String?
)
