/*
 * Describes the device with a build number, a device id and four ValidatedString fields for brand,
 * model, OS and OS version, all keyed for Gson. Equality, hashing and toString are hand-written,
 * so the generated data-class versions are not used.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class DeviceInfo(
        @SerializedName("build_number")
        private var buildNumber: Int,

        @SerializedName("device_id")
        private var deviceId: String,

        @SerializedName("device_brand")
        private var deviceBrand: ValidatedString,

        @SerializedName("device_model")
        private var deviceModel: ValidatedString,

        @SerializedName("os")
        private var os: ValidatedString,

        @SerializedName("os_version")
        private var osVersion: ValidatedString
) {
    // The validated string fields take no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceInfo) return false

        if (buildNumber != other.buildNumber) return false
        if (deviceId != other.deviceId) return false

        return true
    }

    /**
     * Folds only the two compared fields with the multiplier 31, so it stays consistent with
     * equals; for buildNumber 2 and deviceId "a" it gives 31 * 2 + 97 = 159.
     */
    override fun hashCode(): Int {
        var result = buildNumber.hashCode()
        result = 31 * result + deviceId.hashCode()
        return result
    }

    /**
     * Prints null for the four validated fields whatever they hold.
     */
    override fun toString(): String {
        return "DeviceInfoItem(buildNumber=$buildNumber, deviceId=$deviceId, deviceBrand=null, deviceModel=null, os=null, osVersion=null)"
    }
}
