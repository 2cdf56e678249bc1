/*
 * Collects the timeline of opening one mini app as a benchmark event. It holds fourteen stage
 * timestamps from start to end, plus outcome flags, app and archive details, an error code and
 * description, and a track code. Gson maps each of the 24 fields to its snake_case key. Equality,
 * hashing and toString each visit all 24 fields in declaration order, so a field added to one must
 * be added to all three.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

class MiniAppsPerformance : SchemeStat.EventBenchmarkMain.SchemeEvent {

    
    /**
     * Every stage time is held as a String, not a number. Equals compares the text, so "100" and
     * "100.0" differ even where they would mean the same instant.
     */
    @SerializedName("start_time")
    private val startTime : String? = null
    
    @SerializedName("resolve_screen_name_time")
    private val resolveScreenNameTime : String? = null
    
    @SerializedName("get_service_app_time")
    private val getServiceAppTime : String? = null
    
    @SerializedName("embedded_url_time")
    private val embeddedUrlTime : String? = null
    
    @SerializedName("screen_open_time")
    private val screenOpenTime : String? = null
    
    /**
     * The odr load and unzip times sit between screen_open_time and the webview stages in
     * declaration order. No code here checks that the times increase along that order.
     */
    @SerializedName("odr_start_load_time")
    private val odrStartLoadTime : String? = null
    
    @SerializedName("odr_end_load_time")
    private val odrEndLoadTime : String? = null
    
    @SerializedName("odr_unzip_time")
    private val odrUnzipTime : String? = null
    
    /**
     * The four webview times cover start of load, DNS lookup, end of load and render, each kept as
     * separate text.
     */
    @SerializedName("webview_start_load_time")
    private val webviewStartLoadTime : String? = null
    
    @SerializedName("webview_dns_look_up_time")
    private val webviewDnsLookUpTime : String? = null
    
    @SerializedName("webview_end_load_time")
    private val webviewEndLoadTime : String? = null
    
    @SerializedName("webview_render_time")
    private val webviewRenderTime : String? = null
    
    @SerializedName("app_init_time")
    private val appInitTime : String? = null
    
    @SerializedName("end_time")
    private val endTime : String? = null
    
    /**
     * The flags are nullable Booleans, so each has three states: true, false and absent. Equals
     * treats null and false as different values.
     */
    @SerializedName("is_success")
    private val isSuccess : Boolean? = null
    
    /**
     * appId, odrVersion and errorCode are nullable Ints, so a missing value stays null instead of
     * becoming 0.
     */
    @SerializedName("app_id")
    private val appId : Int? = null
    
    @SerializedName("webview_url")
    private val webviewUrl : String? = null
    
    @SerializedName("from_cache")
    private val fromCache : Boolean? = null
    
    @SerializedName("is_odr")
    private val isOdr : Boolean? = null
    
    @SerializedName("has_odr_archive")
    private val hasOdrArchive : Boolean? = null
    
    @SerializedName("odr_version")
    private val odrVersion : Int? = null
    
    /**
     * errorCode and errorDescription are independent fields. Nothing here ties one to the other or
     * to isSuccess.
     */
    @SerializedName("error_code")
    private val errorCode : Int? = null
    
    @SerializedName("error_description")
    private val errorDescription : String? = null
    
    @SerializedName("track_code")
    private val trackCode : String? = null
    
    /**
     * Checks fields in declaration order and returns false at the first one that differs. It
     * returns true for the same instance or when all 24 fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MiniAppsPerformance) return false

        if (startTime != other.startTime) return false
        if (resolveScreenNameTime != other.resolveScreenNameTime) return false
        if (getServiceAppTime != other.getServiceAppTime) return false
        if (embeddedUrlTime != other.embeddedUrlTime) return false
        if (screenOpenTime != other.screenOpenTime) return false
        if (odrStartLoadTime != other.odrStartLoadTime) return false
        if (odrEndLoadTime != other.odrEndLoadTime) return false
        if (odrUnzipTime != other.odrUnzipTime) return false
        if (webviewStartLoadTime != other.webviewStartLoadTime) return false
        if (webviewDnsLookUpTime != other.webviewDnsLookUpTime) return false
        if (webviewEndLoadTime != other.webviewEndLoadTime) return false
        if (webviewRenderTime != other.webviewRenderTime) return false
        if (appInitTime != other.appInitTime) return false
        if (endTime != other.endTime) return false
        if (isSuccess != other.isSuccess) return false
        if (appId != other.appId) return false
        if (webviewUrl != other.webviewUrl) return false
        if (fromCache != other.fromCache) return false
        if (isOdr != other.isOdr) return false
        if (hasOdrArchive != other.hasOdrArchive) return false
        if (odrVersion != other.odrVersion) return false
        if (errorCode != other.errorCode) return false
        if (errorDescription != other.errorDescription) return false
        if (trackCode != other.trackCode) return false

        return true
    }

    /**
     * Builds the result by multiplying the running value by 31 and adding the next field's hash,
     * with null counting as 0. With every field null the result is 0. With only trackCode set to a
     * string that hashes to h, it is h, since every earlier step leaves 0.
     */
    override fun hashCode(): Int {
        var result = startTime?.hashCode() ?: 0
        result = 31 * result + (resolveScreenNameTime?.hashCode() ?: 0)
        result = 31 * result + (getServiceAppTime?.hashCode() ?: 0)
        result = 31 * result + (embeddedUrlTime?.hashCode() ?: 0)
        result = 31 * result + (screenOpenTime?.hashCode() ?: 0)
        result = 31 * result + (odrStartLoadTime?.hashCode() ?: 0)
        result = 31 * result + (odrEndLoadTime?.hashCode() ?: 0)
        result = 31 * result + (odrUnzipTime?.hashCode() ?: 0)
        result = 31 * result + (webviewStartLoadTime?.hashCode() ?: 0)
        result = 31 * result + (webviewDnsLookUpTime?.hashCode() ?: 0)
        result = 31 * result + (webviewEndLoadTime?.hashCode() ?: 0)
        result = 31 * result + (webviewRenderTime?.hashCode() ?: 0)
        result = 31 * result + (appInitTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        // Boolean hashes are 1231 for true and 1237 for false. So isSuccess true after all-null
        // earlier fields makes the result 1231 at this step.
        result = 31 * result + (isSuccess?.hashCode() ?: 0)
        result = 31 * result + (appId?.hashCode() ?: 0)
        result = 31 * result + (webviewUrl?.hashCode() ?: 0)
        result = 31 * result + (fromCache?.hashCode() ?: 0)
        result = 31 * result + (isOdr?.hashCode() ?: 0)
        result = 31 * result + (hasOdrArchive?.hashCode() ?: 0)
        result = 31 * result + (odrVersion?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (errorDescription?.hashCode() ?: 0)
        result = 31 * result + (trackCode?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field under the TypeMiniAppsPerformance prefix, with nulls written as the word
     * null.
     */
    override fun toString() = "TypeMiniAppsPerformance(startTime=$startTime, resolveScreenNameTime=$resolveScreenNameTime, getServiceAppTime=$getServiceAppTime, embeddedUrlTime=$embeddedUrlTime, screenOpenTime=$screenOpenTime, odrStartLoadTime=$odrStartLoadTime, odrEndLoadTime=$odrEndLoadTime, odrUnzipTime=$odrUnzipTime, webviewStartLoadTime=$webviewStartLoadTime, webviewDnsLookUpTime=$webviewDnsLookUpTime, webviewEndLoadTime=$webviewEndLoadTime, webviewRenderTime=$webviewRenderTime, appInitTime=$appInitTime, endTime=$endTime, isSuccess=$isSuccess, appId=$appId, webviewUrl=$webviewUrl, fromCache=$fromCache, isOdr=$isOdr, hasOdrArchive=$hasOdrArchive, odrVersion=$odrVersion, errorCode=$errorCode, errorDescription=$errorDescription, trackCode=$trackCode)"
}
