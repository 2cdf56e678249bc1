/*
 * Serves both as a referrer factory, which returns the owner unchanged, and as a tracker
 * attribution listener. On attribution it records the deep link on the owning tracker as a pending
 * value and forwards it to the deep-link listener when one is registered.
 */
package app.referrer

import com.my.tracker.MyTrackerAttribution
import com.my.tracker.MyTracker
import app.optional.Optional
import games.my.mrgs.MRGSLog
import games.my.mrgs.my.tracker.internal.MRGSMyTrackerImpl

class DeepLinkListener(@JvmField val owner: Any?) : ReferrerFactory, MyTracker.AttributionListener {
    override fun create(referrerContext: ReferrerContext): Any? {
        return owner
    }
    override fun onReceiveAttribution(myTrackerAttribution: MyTrackerAttribution) {
        val tracker = owner as MRGSMyTrackerImpl
        MRGSLog.d("MRGSMyTracker onReceiveAttribution " + myTrackerAttribution.deeplink)
        // The link is stored even when no listener is registered, so it stays available; a null
        // deeplink becomes an empty Optional.
        tracker.pendingAttribution = Optional.ofNullable(myTrackerAttribution.deeplink)
        if (tracker.attributionListener.isPresent()) {
            tracker.attributionListener.get().onDeepLink(myTrackerAttribution.deeplink)
        }
    }
}
