package com.dalnezo.app.android.core.domain.entities.remote

import com.google.gson.annotations.SerializedName

/**
 * Strips any "v" so the agent version is sent as bare numbers; for "1.80.2" nothing changes, while
 * "v1.80.2" would become "1.80.2".
 */
private val versionName = "1.80.2".replace("v", "")

/**
 * Each field is sent under the wire name given in SerializedName, not the Kotlin name. The last three fields
 * default, so callers never pass agent, agent version number or agent version.
 */
data class AnalyticsEventRemoteEntity(
    @field:SerializedName("id") val id: String,

    @field:SerializedName("local_token") val instanceId: String,
    @field:SerializedName("session_id") val sessionId: String,
    @field:SerializedName("user_id") val userId: String?,
    @field:SerializedName("event") val name: String,
    @field:SerializedName("active_pro") val proUser: Boolean,
    @field:SerializedName("country_geo_ip") val country: String?,
    @field:SerializedName("file_id") val fileId: String?,

    @field:SerializedName("ts") val timestamp: Long,

    @field:SerializedName("os_major") val osMajor: Int,
    @field:SerializedName("os_minor") val osMinor: Int,
    @field:SerializedName("custom_string1") val customString1: String?,
    @field:SerializedName("custom_string2") val customString2: String?,
    @field:SerializedName("custom_string3") val customString3: String?,
    @field:SerializedName("custom_int1") val customInt1: Int?,
    @field:SerializedName("custom_int2") val customInt2: Int?,
    @field:SerializedName("custom_int3") val customInt3: Int?,
    @field:SerializedName("custom_boolean1") val customBoolean1: Boolean?,

    @field:SerializedName("agent") val agent: String = "mobile",
    @field:SerializedName("agent_version_number") val agentVersionNumber: Int = 1,
    @field:SerializedName("agent_version") val agentVersion: String = versionName,
) {
}
