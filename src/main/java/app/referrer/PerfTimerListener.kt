/*
 * One wrapper around a single owner object fills three callback roles. It forwards finished
 * listener iterations to Player.Listener.onEvents and returns the owner as a referrer. When an
 * OpenUDID result arrives, it completes a queued request map. The GET section of that map receives
 * device, app and session fields, and the POST section receives user and device identifiers. The
 * map is then wrapped in a header with status 1 and added to the shared stored-request buffer. A
 * SEND_NOW flag puts the entry at the front of the buffer and triggers a background send signal.
 */
package app.referrer

import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.FlagSet
import app.tornerio.core.MrgsUtils
import app.tornerio.core.AppInfo
import app.device.DeviceIds
import executor.BackgroundExecutor
import storage.LocalPreferences as Preferences
import app.optional.Optional
import games.my.mrgs.MRGSDevice
import games.my.mrgs.MRGSLog
import games.my.mrgs.MRGSMap
import games.my.mrgs.MRGSUsers
import games.my.mrgs.MRGService
import games.my.mrgs.internal.MRGSTransferManager
import games.my.mrgs.internal.MRGServiceImpl
import games.my.mrgs.internal.ApplicationInfo2
import games.my.mrgs.internal.TransferSignalTask
import com.google.android.exoplayer2.Player

class PerfTimerListener(@JvmField val owner: Any?) : ReferrerFactory, ListenerSet.IterationFinishedEvent<Any>, MRGSDevice.CallbackOpenUDID {
    /**
     * The flag set is wrapped in Player.Events, so the listener receives the owner player together
     * with this iteration's events.
     */
    override fun invoke(listener: Any, source: FlagSet) {
        val player = owner as Player
        val event = listener as Player.Listener
        val x = Player.Events(source)
        event.onEvents(player, x)
    }
    override fun create(referrerContext: ReferrerContext): Any? {
        return owner
    }
    override fun result(result: String?) {
        val task = owner as MRGSMap
        val header = MRGSMap()
        val espController = MRGSTransferManager.sendQueue
        header.put("status", 1)
        // GET must already hold a map, or the cast throws. POST falls back to a fresh map when it
        // is absent.
        val getSystemInfo = (task.get("GET") as MRGSMap)
        val userInfo = (task.get("POST", MRGSMap()) as MRGSMap)
        val fromPath = task.getFromPath("SENDING_PARAMS", "SEND_NOW")
        // A missing SEND_NOW path counts as false, so the request is only appended to the buffer
        // and no send is signalled.
        val isResend: Boolean = if (fromPath != null) fromPath as Boolean else false
        val hashKey = Preferences.open("mrgsgdpr")
        val hashValue = Optional.ofNullable(hashKey.getString("gdpr_hash_key", null))
        // gdprHash is sent only when the GDPR preferences hold a stored hash key.
        if (hashValue.isPresent()) {
            getSystemInfo.put("gdprHash", hashValue.get())
        }
        val appInfo2 = AppInfo.getInstance()
        val sessionToken = (appInfo2 as ApplicationInfo2).deviceToken
        getSystemInfo.put("sessionId", sessionToken)
        userInfo.put("openUDID", result)
        var stringList: String? = null
        // The Android ID is read only while DeviceIds.initialized is false; any exception leaves
        // the value null.
        try {
            val isDisabled = DeviceIds.initialized
            stringList = if (!isDisabled) MRGSDevice.getInstance().getAndroidId() else null
        } catch (e: Exception) {
        }
        // The result of m_2.i on that value decides whether a udid entry is added at all.
        var bool = androidx.compose.foundation.text.m_2.i(stringList)
        if (bool) {
            var udid: String? = null
            // The ID is read again under the same guard; if reading fails, udid is put as null.
            try {
                val isDisabled = DeviceIds.initialized
                if (!isDisabled) udid = MRGSDevice.getInstance().getAndroidId()
            } catch (e: Exception) {
            }
            userInfo.put("udid", udid)
        }
        val name = MRGSDevice.getInstance().getName()  // device name
        getSystemInfo.put("deviceName", name)
        val model = MRGSDevice.getInstance().getModel()  // device model
        userInfo.put("localizedModel", model)
        val platform = MRGSDevice.getInstance().getPlatform()  // device platform
        getSystemInfo.put("platform", platform)
        val ts = MrgsUtils.currentUnixTime()
        getSystemInfo.put("currentTime", ts)
        val libVersion = "6.7.0:11377"
        getSystemInfo.put("libVersion", libVersion)
        getSystemInfo.put("protocol", "5.0")
        val appInfo = AppInfo.getInstance()
        val appId = appInfo.getAppId()
        getSystemInfo.put("appId", appId)
        bool = DeviceIds.hasAdvertisingId()
        if (bool) {
            val idfa = DeviceIds.getAdvertisingId()
            userInfo.put("idfa", idfa)
        }
        bool = DeviceIds.hasInstanceId()
        if (bool) {
            val idfv = DeviceIds.getInstanceId()
            userInfo.put("idfv", idfv)
        }
        val versionName = AppInfo.getInstance().getAppVersion()
        getSystemInfo.put("appVersion", versionName)
        val buildNumber = AppInfo.getInstance().getAppBuild()
        getSystemInfo.put("appBuild", buildNumber)
        val systemVersion = MRGSDevice.getInstance().getSystemVersion()  // system version
        getSystemInfo.put("systemVersion", systemVersion)
        val country = MRGSDevice.getInstance().getCountry()  // country
        getSystemInfo.put("country", country)
        val language = MRGSDevice.getInstance().getLanguage()  // locale language
        getSystemInfo.put("language", language)
        val hasUserId = userInfo.objectForKey("userId")
        // An existing userId in POST is kept. The current user's id is filled in only when the key
        // is absent and MRGSUsers reports an id.
        if (hasUserId == null) {
            val currentUserId = MRGSUsers.getInstance().getCurrentUserIdOptional()
            val hasLeft = currentUserId.isPresent()
            if (hasLeft) {
                val userId = currentUserId.get()  // user id string
                userInfo.put("userId", userId)
            }
        }
        val serviceInstance = MRGService.getInstance()
        val appsFlyerId = (serviceInstance as MRGServiceImpl).getDeviceId()  // appsflyer id
        bool = androidx.compose.foundation.text.m_2.i(appsFlyerId)
        // appsflyerId is added only when m_2.i accepts the id returned by the service.
        if (bool) userInfo.put("appsflyerId", appsFlyerId)
        val memoryMax = MRGSDevice.getInstance().getHwMemoryMax()  // hw memory max
        userInfo.put("memoryMax", memoryMax)
        val memoryUse = MRGSDevice.getInstance().getHwMemoryUse()  // hw memory use
        userInfo.put("memoryUse", memoryUse)
        bool = DeviceIds.isMrgsTestDevice()
        // The testDevice flag is written only for test devices; otherwise the key is absent.
        if (bool) userInfo.put("testDevice", 1)
        val reachability = MRGSDevice.getInstance().getReachability()  // reachability status
        userInfo.put("reachability", reachability)
        val randomId = MrgsUtils.randomIdHash()
        val currentTime = System.currentTimeMillis()
        // The unique id is the random hash followed by the millisecond time. For example, hash
        // "ab12" at time 5000 gives "ab125000".
        userInfo.put("requestUniqueId", randomId + currentTime)
        // A new request starts with empty previous-request fields.
        userInfo.put("previousRequestIdentifier", "")
        userInfo.put("previousRequestFailReason", "")
        val utmSource = MrgsUtils.readStringPref("MRGSUtmSource", "")
        // A tracking map with utm_source is attached only when a non-empty UTM source is stored.
        if (utmSource.length > 0) {
            val tracking = MRGSMap("utm_source", utmSource)
            userInfo.put("tracking", tracking)
        }
        // The POST map, which may have been created above, and the updated GET map are written
        // back before the task is nested under params.
        task.put("POST", userInfo)
        task.put("GET", getSystemInfo)
        header.put("params", task)
        val buffer = MRGSTransferManager.storedRequests
        // Insertion and the size read happen under the buffer's lock because the buffer is shared
        // with the transfer manager. A SEND_NOW entry goes to index 0, ahead of older entries.
        synchronized(buffer, {
            if (isResend) buffer.add(0, header) else buffer.add(header)
            val size = buffer.size
            MRGSLog.d("addToSendingBufferReadyObject: $size")
        })
        // Only SEND_NOW schedules TransferSignalTask; otherwise the entry is just queued.
        if (isResend) {
            // The signal is submitted after the buffer lock is released.
            val signalTask = TransferSignalTask()
            BackgroundExecutor.execute(signalTask)
        }
    }
}
