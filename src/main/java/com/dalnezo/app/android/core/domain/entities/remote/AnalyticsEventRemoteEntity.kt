package com.dalnezo.app.android.core.domain.entities.remote

import unnamed.Kp1

/**
 * Strips any "v" so the agent version is sent as bare numbers; for "1.80.2" nothing changes, while
 * "v1.80.2" would become "1.80.2".
 */
private val versionName = "1.80.2".replace("v", "")

/**
 * Each field is sent under the wire name given in Kp1, not the Kotlin name. The last three fields
 * default, so callers never pass agent, agent version number or agent version.
 */
data class AnalyticsEventRemoteEntity(
    @field:Kp1("id") val id: String,

    @field:Kp1("local_token") val instanceId: String,
    @field:Kp1("session_id") val sessionId: String,
    @field:Kp1("user_id") val userId: String?,
    @field:Kp1("event") val name: String,
    @field:Kp1("active_pro") val proUser: Boolean,
    @field:Kp1("country_geo_ip") val country: String?,
    @field:Kp1("file_id") val fileId: String?,

    @field:Kp1("ts") val timestamp: Long,

    @field:Kp1("os_major") val osMajor: Int,
    @field:Kp1("os_minor") val osMinor: Int,
    @field:Kp1("custom_string1") val customString1: String?,
    @field:Kp1("custom_string2") val customString2: String?,
    @field:Kp1("custom_string3") val customString3: String?,
    @field:Kp1("custom_int1") val customInt1: Int?,
    @field:Kp1("custom_int2") val customInt2: Int?,
    @field:Kp1("custom_int3") val customInt3: Int?,
    @field:Kp1("custom_boolean1") val customBoolean1: Boolean?,

    @field:Kp1("agent") val agent: String = "mobile",
    @field:Kp1("agent_version_number") val agentVersionNumber: Int = 1,
    @field:Kp1("agent_version") val agentVersion: String = versionName,
) {
}
