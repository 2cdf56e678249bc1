package app.referrer

import com.my.tracker.MyTrackerAttribution
import com.my.tracker.MyTracker
import app.adevents.AdEventHandler
import app.adsource.AdSource
import app.codecheck.CodeChecker
import app.optional.Optional
import app.otp.OtpCallbackHost
import ads.AdContentAdapter
import games.my.mrgs.MRGSLog

/**
 * owner is cast differently in each callback, so it must match the interface through which this
 * instance is used.
 */
class DeepLinkListener(@JvmField val owner: Any?) : ReferrerFactory, com.my.target.e_2.b_2, OtpCallbackHost.OtpListener, MyTracker.AttributionListener {
    override fun b(p0: AdSource?, p1: String?) {
        val service: AdEventHandler = this.owner as AdEventHandler
        // A null p0 is passed on to the handler unchanged.
        val sen = p0 as AdContentAdapter?
        service.handle(sen, p1)
    }
    override fun create(referrerContext: ReferrerContext): Any? {
        return owner
    }
    override fun onAuthCompleted(p0: CodeChecker.CodeCheckResult?) {
        val presenter = this.owner as com.vk.auth.init.loginpass.g_2
        val view = presenter.a_5 as com.vk.auth.init.loginpass.h_2?
        if (view != null) {
            view.j()
        }
    }
    override fun onReceiveAttribution(myTrackerAttribution: MyTrackerAttribution) {
        val tracker = owner as games.my.mrgs.my.tracker.internal.c_2
        MRGSLog.d("MRGSMyTracker onReceiveAttribution " + myTrackerAttribution.deeplink)
        // The deeplink is stored before the listener check, so it is kept even when no listener is
        // notified.
        tracker.h = Optional.from(myTrackerAttribution.deeplink)
        if (tracker.i.a()) {
            tracker.i.d().onDeepLink(myTrackerAttribution.deeplink)
        }
    }
}
