package device.info

/** The device-id sources (advertising ids) that the SDK may read, in order of preference. */
class DeviceIdsContainer(val providers: List<DeviceInfoProvider>) {

    /** The sources under the short name the stat parameters read them by. */
    val a: List<DeviceInfoProvider> get() = providers

    /** The first id that a source has, or null. */
    fun firstDeviceId(): String? = providers.firstNotNullOfOrNull { it.deviceId }
}
