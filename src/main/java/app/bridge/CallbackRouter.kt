/*
 * Adapts one target object to several unrelated callback interfaces. Each callback casts target to
 * the type it needs and forwards to it. So an instance works only for the callbacks whose cast
 * matches the target it was built with.
 */
package app.bridge

import adapters.ContentAdapterBinder
import ads.AdContentAdapter
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import app.dispatch2.EventDispatcher
import codecheck.CodeCheck
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.my.tracker.obfuscated.t_2
import com.vk.auth.ui.subapp.VkSubAppMigrationView
import com.vk.auth.verification.email.EmailCheckPresenter
import content.ContentSection
import otp.OtpCallbackHost

class CallbackRouter(@JvmField val target: Any) :
    EventDispatcher.Event,
    com.my.target.e_2.b_2,
    SkuDetailsResponseListener,
    NestedScrollView.OnScrollChangeListener,
    OtpCallbackHost.OtpListener {

    override fun b(container: ContentSection, question: String) {
        (target as ContentAdapterBinder).bind(container as AdContentAdapter, question)
    }

    /**
     * Only an EmailCheckPresenter target works here; the error goes to the view only when a_5 is
     * not null, and otherwise it is dropped.
     */
    override fun onError(result: CodeCheck.CodeCheckResult) {
        val presenter = target as EmailCheckPresenter
        val view = presenter.a_5 as com.vk.auth.verification.email.b_2?
        if (view != null) {
            com.vk.auth.verification.base.g_2.a_2.a(view, result.error, false, true, 2)
        }
    }

    /**
     * The billing result and the list, which may be null, are handed unchanged to the static t_2.h
     * along with the target.
     */
    override fun onSkuDetailsResponse(result: BillingResult, list: MutableList<SkuDetails>?) {
        t_2.h(target as t_2, result, list)
    }

    /**
     * Position 0 makes d invisible, and any positive position, for example 12, makes it visible.
     */
    override fun a(content: NestedScrollView, scrollPosition: Int) {
        (target as VkSubAppMigrationView).d.isVisible = scrollPosition > 0
    }

    override fun dispatch(listener: Any?) {
        // Only the listener's type is checked here.
        listener as EventListener
    }
}
