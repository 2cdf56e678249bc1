/*
 * Dispatches a click to one of eight actions selected by kind and casts target to the class each
 * action expects, so a target that does not match its kind fails with ClassCastException. The
 * actions include starting an auth activity with a restore reason, opening a support link,
 * cancelling a bottom-sheet dialog on an outside tap, and logging a navigation event before
 * dismissing a verification fragment. Every kind above 6 takes the last branch.
 */
package ads

import android.content.Intent
import android.net.Uri
import android.view.View
import com.vk.auth.init.login.EnterLoginFragment
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.ui.odnoklassniki.VkAccountMigrationUnavailableFragment
import com.vk.auth.verification.base.BaseCheckBottomSheetFragment
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.verification.account.VkVerificationAccountFragment
import links.DefaultLinkOpener
import router.AuthRouter
import util.Bridges
import util.Lists

class MultiActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val listener = (target as com.my.target.w_2).p
                if (listener != null) (listener as com.my.target.w0_2.d_2).c()
            }
            1 -> {
                val captcha = target as com.vk.auth.captcha.b_2
                val editText = captcha.H0
                // The text is stored in the static K0. If H0 is null, the safe call gives null and
                // toString() stores the string "null". J0 is set before the dialog is cancelled.
                com.vk.auth.captcha.b_2.K0 = editText?.text.toString()
                captcha.J0 = true
                com.vk.api.sdk.utils.e_2.b()
                captcha.dialog?.cancel()
            }
            2 -> ((target as EnterLoginFragment).e2() as com.vk.auth.init.login.a_2).L()
            3 -> {
                val fragment = target as com.vk.auth.ui.checkaccess.d_2
                val presenter = fragment.g2()
                // The restore reason is ForgetPassword with both arguments null. The intent
                // carries it under "restoreReason" together with closeOnEmptyBackStack set to
                // true.
                val reason = RestoreReason.ForgetPassword(null, null)
                val router = presenter.c as AuthRouter
                val activityClass = AuthLibBridge.b()
                val context = router.context
                // The activity class comes from AuthLibBridge.b(), and the activity is started
                // from the router's context rather than from the fragment's.
                val intent = Intent(context, activityClass)
                intent.putExtra("restoreReason", reason)
                intent.putExtra("closeOnEmptyBackStack", true)
                context.startActivity(intent)
            }
            4 -> {
                val fragment = target as VkAccountMigrationUnavailableFragment
                // If no support link is configured, the click throws IllegalStateException instead
                // of opening anything.
                val supportLink = VkClientAuthLib.i().c
                    ?: throw IllegalStateException("init VkClientLegalInfo with clientSupportServiceLink")
                val uri = Uri.parse(supportLink)
                val linkOpener = Bridges.linkOpener()
                val context = fragment.requireContext()
                (linkOpener as DefaultLinkOpener).open(context, uri)
            }
            5 -> (target as BaseCheckBottomSheetFragment).k2().x()
            6 -> {
                val dialog = target as com.vk.core.ui.bottomsheet.r_2
                // The dialog is cancelled and y is skipped only when j is set, the dialog is
                // showing and the cached windowCloseOnTouchOutside value is true, which is also
                // the default when the theme omits the attribute. In every other case y, if it is
                // set, receives the clicked view.
                if (dialog.j && dialog.isShowing) {
                    // The theme attribute is read once and cached on the dialog
                    if (!dialog.m) {
                        val array = dialog.context
                            .obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside))
                        dialog.l = array.getBoolean(0, true)
                        array.recycle()
                        dialog.m = true
                    }
                    if (dialog.l) {
                        dialog.cancel()
                        return
                    }
                }
                val onClick = dialog.y
                if (onClick != null) onClick.invoke(v)
            }
            else -> {
                val fragment = target as VkVerificationAccountFragment
                val presenter = fragment.i_3
                val state = presenter.h()
                val analytics = presenter.a_5
                // The check compares exact classes through javaClass, so a subclass of these three
                // states does not count as an error state, unlike the is test on the next line.
                val isErrorState = Lists.of(
                    com.vk.superapp.verification.account.e_2.g_2::class.java,
                    com.vk.superapp.verification.account.e_2.e_3::class.java,
                    com.vk.superapp.verification.account.e_2.h_2::class.java
                ).contains(state.javaClass)
                val canLeaveUnchanged = state is com.vk.superapp.verification.account.e_2.b_2
                // The third item is built only when the state is b_2, so filterNotNull leaves
                // either two or three navigation fields. The second item carries "vkid" or
                // "sferum" depending on analytics.a.
                val items = arrayOf(
                    SchemeStatSak.NavigationFieldItem(SchemeStatSak.NavigationFieldItem.Name.CLOSE_TAB, null, 1),
                    SchemeStatSak.NavigationFieldItem(
                        SchemeStatSak.NavigationFieldItem.Name.VERIFICATION_AWAY,
                        if (analytics.a) "vkid" else "sferum",
                        null
                    ),
                    if (canLeaveUnchanged) {
                        SchemeStatSak.NavigationFieldItem(SchemeStatSak.NavigationFieldItem.Name.LEAVE_UNCHANGED, null, 1)
                    } else {
                        null
                    }
                )
                val fields = items.filterNotNull()
                // Error states log CLOSE_VERIFICATION_ERROR_TAB and all other states log GO. The
                // event is sent before the view is dismissed.
                analytics.b(
                    if (isErrorState) SchemeStatSak.TypeVkConnectNavigationItem.EventType.CLOSE_VERIFICATION_ERROR_TAB
                    else SchemeStatSak.TypeVkConnectNavigationItem.EventType.GO,
                    analytics.a(),
                    state.g,
                    SchemeStatSak.EventScreen.NOWHERE,
                    fields
                )
                val view = presenter.e
                if (view != null) (view as VkVerificationAccountFragment).dismiss()
            }
        }
    }
}
