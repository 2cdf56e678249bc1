package app.dispatch

import android.view.View
import com.applovin.sdk.R
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.vk.auth.init.loginpass.EnterLoginPasswordFragment
import com.vk.auth.init.loginpass.g_2
import com.vk.superapp.browser.internal.ui.sheet.VkOrderRetryPurchaseSheetDialog
import com.vk.superapp.browser.ui.q0_2
import com.vk.superapp.core.errors.VkAppsErrors
import games.my.cloud.base.VmNavigation
import games.my.cloud.feature_game_open.overlimits.OverlimitsFragment
import games.my.cloud.feature_search.FilterFragment

class DialogActionClickListener(val target: Any, val opcode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (opcode) {
            0 -> {
                // rebuilds the track selector parameters for every index in h
                val holder = target as StyledPlayerControlView.a_2
                val pv = holder.`this$0$`
                pv.B0?.let { ts ->
                    val b = DefaultTrackSelector.c_2(ts.d())
                    for (i in holder.h.indices) {
                        b.b(holder.h[i].toInt())
                    }
                    pv.B0!!.i(b)
                }
                pv.w0.i[1] = pv.resources.getString(R.string.exo_track_selection_auto)
                pv.y0.dismiss()
            }
            1 -> {
                val f = target as EnterLoginPasswordFragment
                (f.e2() as g_2).t0()
            }
            2 -> {
                // order retry purchase: user declines
                val d = target as VkOrderRetryPurchaseSheetDialog
                val l = d.b as q0_2
                l.a.c.e(l.b, VkAppsErrors.Client.USER_DENIED, null)
                d.c?.dismiss()
            }
            3 -> {
                OverlimitsFragment.onBuyClick(target as OverlimitsFragment)
            }
            else -> {
                // navigates to the promo code screen
                val frag = target as FilterFragment
                VmNavigation.DefaultArgs.navigateDefault(
                    frag.navigator,
                    games.my.cloud.tv.R.id.action_global_PromocodeFragment,
                    null,
                    14
                )
            }
        }
    }
}
