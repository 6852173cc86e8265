/*
 * Holds one agent's fields as read-only nullable strings. Each property carries the same JSON key
 * for both Gson and Moshi, so either library maps the same payload, and @Expose keeps every field
 * when Gson only serializes exposed fields.
 */
package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.base.util.NotProguard
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * Every property is nullable, so a key missing from the payload yields null rather than a parse
 * failure, and callers must null-check each value.
 */
@NotProguard
data class Agent(
    @Expose
    @Json(name = "appid")
    @SerializedName("appid")
    val appid: String?,
    @Expose
    @Json(name = "agentId")
    @SerializedName("agentId")
    val agentId: String?,
    @Expose
    @Json(name = "agentName")
    @SerializedName("agentName")
    val agentName: String?,
    @Expose
    @Json(name = "agentAvator")
    @SerializedName("agentAvator")
    val agentAvator: String?,
    @Expose
    @Json(name = "agentDesc")
    @SerializedName("agentDesc")
    val agentDesc: String?,
    @Expose
    @Json(name = "status")
    @SerializedName("status")
    val status: String?,
    /**
     * 非必传字段，不传值时该字段为null
     */
    @Expose
    @Json(name = "homeIcon")
    @SerializedName("homeIcon")
    val homeIcon: String?,
    /**
     * 非必传字段，不传值时该字段为null
     */
    @Expose
    @Json(name = "summaryIcon")
    @SerializedName("summaryIcon")
    val summaryIcon: String?

)
