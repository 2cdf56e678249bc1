/*
 * Handles clicks for several unrelated screens in one listener, choosing the behavior by the
 * opcode fixed at construction. Each branch casts target to the type that branch expects, so a
 * target and opcode that do not match throw ClassCastException when the view is clicked. Any
 * opcode other than 0 to 6 falls to the last branch, which expects a PromocodeTVFragment.
 */
package app.dispatch

import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.vk.api.sdk.k_2
import com.vk.auth.enterphone.choosecountry.ChooseCountryFragment
import com.vk.auth.ui.fastlogin.VkConnectInfoHeader
import com.vk.auth.ui.password.askpassword.VkAskPasswordView
import com.vk.core.extensions.j
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.superapp.browser.internal.ui.friends.VkFriendsPickerActivity
import app.bridge2.BrowserLinkOpener
import app.ui.util.ServiceLocator
import games.my.cloud.base.VmNavigation
import games.my.cloud.feature_feedback.reason.ReasonFragment
import games.my.cloud.feature_search.FilterFragment
import games.my.cloud.feature_settings.promocode.tv.PromocodeTVFragment
import games.my.cloud.tv.R

class ActionClickListener(val target: Any, val opcode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (opcode) {
            0 -> {
                // only the target's type is checked
                target as StyledPlayerControlView
            }
            1 -> {
                // dismisses the country picker
                val f = target as ChooseCountryFragment
                f.dismiss()
            }
            2 -> {
                // tracks the event and opens the promo page
                val h = target as VkConnectInfoHeader
                // When h.c.j() is false the click does nothing: no event is tracked and no page
                // opens.
                if (h.c.j()) {
                    RegistrationFunnelsTracker.a(TypeRegistrationItem.EventType.UNIFIED_ACCOUNT_ALL_SERVICES, null, 14)
                    // The host part is read from k_2.a at click time and placed between the fixed
                    // prefix and the path.
                    val url = "https://id." + k_2.a + "/promo"
                    // The router is later cast to BrowserLinkOpener, so any other implementation
                    // returned by the locator throws at that cast.
                    val linkRouter = ServiceLocator.linkRouter()
                    val context = h.context
                    val uri = Uri.parse(url)
                    (linkRouter as BrowserLinkOpener).open(context, uri)
                }
            }
            3 -> {
                // passes the entered password on
                val vv = target as VkAskPasswordView
                vv.v.b(vv.t.getPassword())
            }
            4 -> {
                // VK friends picker: back
                val act = target as VkFriendsPickerActivity
                act.onBackPressed()
            }
            5 -> {
                ReasonFragment.onMissClicked(target as ReasonFragment)
            }
            6 -> {
                // navigates to the filter screen
                val frag = target as FilterFragment
                // Both navigation branches pass null arguments and 14 as the last value; only the
                // navigator property used and the destination id differ.
                VmNavigation.DefaultArgs.navigateDefault(frag.navigator, R.id.action_global_filterFragment, null, 14)
            }
            else -> {
                // navigates to the library screen
                val frag = target as PromocodeTVFragment
                VmNavigation.DefaultArgs.navigateDefault(frag.navigation, R.id.action_global_libraryFragment, null, 14)
            }
        }
    }
}
