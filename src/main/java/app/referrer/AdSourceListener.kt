package app.referrer

import app.adevents.AdEventHandler
import app.adsource.AdSource
import ads.AdContentAdapter

/**
 * The ad-source branch of the merged DeepLinkListener, kept apart so the tracker's attribution
 * branch builds without the ad SDK pieces.
 */
class AdSourceListener(@JvmField val owner: Any?) : com.my.target.e_2.b_2 {
    override fun b(p0: AdSource?, p1: String?) {
        val service: AdEventHandler = this.owner as AdEventHandler
        // A null p0 is passed on to the handler unchanged.
        val sen = p0 as AdContentAdapter?
        service.handle(sen, p1)
    }
}
