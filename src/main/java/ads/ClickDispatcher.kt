/*
 * Sends a view click to one of seven actions chosen by kind, casting target to the object that
 * action needs. Kinds 0 and 5 notify a listener only when one is set. Kind 1 animates a carousel
 * view into configuring mode, and kind 3 opens fast login again as a bottom sheet built from the
 * presenter's current state. The remaining kinds toggle a checkable item, forward to a carousel
 * holder or delegate to TariffPickerFragment.
 */
package ads

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import browsercontrols.BrowserControls
import com.vk.auth.init.exchange.ExchangeLoginFragment
import com.vk.auth.ui.fastlogin.VkFastLoginBottomSheetFragment
import com.vk.auth.ui.fastlogin.VkFastLoginContract
import com.vk.auth.ui.fastlogin.VkFastLoginView
import com.vk.auth.ui.fastlogin.VkSecondaryAuthInfo
import com.vk.core.extensions.l
import com.vk.core.extensions.y
import com.vk.permission.dialog.VkSeparatePermissionDialog
import com.vk.superapp.browser.ui.VkBrowserView
import com.vk.superapp.core.utils.VKCLogger
import games.my.cloud.feature_tariff.picker.TariffPickerFragment
import transitions.CompositeTransition
import transitions.DefaultTransition
import transitions.Transitions

class ClickDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val listener = (target as com.my.target.n_2).z
                if (listener != null) {
                    listener.b()
                }
            }
            1 -> {
                val fragment = target as ExchangeLoginFragment
                val transition = CompositeTransition()
                transition.addTransition(DefaultTransition())
                transition.addTarget(fragment.j2())
                val carouselView = fragment.j2()
                // targetViews may be null, so a list is created when it is missing, and the
                // contains check keeps the carousel view from appearing twice.
                var targets = transition.targetViews
                if (targets == null) {
                    targets = ArrayList<View>()
                }
                if (!targets.contains(carouselView)) {
                    targets.add(carouselView)
                }
                transition.targetViews = targets
                val viewGroup = fragment.view as ViewGroup
                Transitions.beginDelayed(viewGroup, transition)
                fragment.j2().setConfiguring(true)
                fragment.q.l()
                fragment.p.y()
            }
            2 -> {
                val holder = target as com.vk.auth.ui.carousel.c_2
                val user = holder.g
                holder.b.d(user)
            }
            3 -> {
                val fastLoginView = target as VkFastLoginView
                val presenter = fastLoginView.x
                VKCLogger.e("[FastLoginPresenter] use alternative auth")
                val oAuthService = presenter.n
                val externalServices = presenter.G
                val country = presenter.h
                val primaryText = presenter.i
                val secondaryText = presenter.j
                val metaInfo = presenter.l
                val enabled = presenter.z
                val extraText = presenter.A
                // notVkcLogo is true for every toolbar mode except VKC_LOGO and is passed on as
                // builder.l.
                val notVkcLogo = presenter.D != VkFastLoginContract.ToolbarMode.VKC_LOGO
                val secondFlag = presenter.B
                val contractView = presenter.c as VkFastLoginView.d
                // Walk up the context wrappers to find the hosting FragmentActivity
                var context: Context = contractView.`this$0`.context
                var isFragmentActivity: Boolean
                while (true) {
                    isFragmentActivity = context is FragmentActivity
                    // The loop ends at the first FragmentActivity or at a context that is not a
                    // ContextWrapper. A ContextThemeWrapper around a FragmentActivity stops after
                    // one step, while an Application unwraps to a non-wrapper base context and
                    // leaves activity null.
                    if (isFragmentActivity || context !is ContextWrapper) {
                        break
                    }
                    context = context.baseContext
                }
                val activity: Activity? = if (isFragmentActivity) context as Activity else null
                val supportFragmentManager = (activity!! as FragmentActivity).supportFragmentManager
                val builder = VkFastLoginBottomSheetFragment.a_2()
                // Secondary auth info is built only when an OAuth service is set, and otherwise
                // builder.b is null.
                val info = if (oAuthService != null) {
                    VkSecondaryAuthInfo.a_2.b(oAuthService)
                } else {
                    null
                }
                builder.b = info
                builder.g = country
                builder.f = primaryText
                builder.a = externalServices
                builder.d = enabled
                builder.e = extraText
                // c and h are always set true here, whatever the presenter holds.
                builder.c = true
                builder.h = true
                builder.i = secondaryText
                builder.j = metaInfo
                builder.n = secondFlag
                builder.l = notVkcLogo
                builder.b(supportFragmentManager, "alternativeSecondaryAuth")
                // t is set only after builder.b returns, so an exception there leaves t unchanged.
                presenter.t = true
            }
            4 -> {
                val item = target as VkSeparatePermissionDialog.b_2.a_2
                item.b.toggle()
            }
            5 -> {
                val controls = target as BrowserControls
                val listener = controls.listener
                // The listener is cast to VkBrowserView, so this branch expects that type whenever
                // a listener is set.
                if (listener != null) {
                    (listener as VkBrowserView).n()
                }
            }
            else -> {
                TariffPickerFragment.handleClick(target as TariffPickerFragment)
            }
        }
    }
}
