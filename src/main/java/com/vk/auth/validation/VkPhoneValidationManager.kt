package com.vk.auth.validation

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.VerificationScreenData
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import games.my.cloud.tv.R
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.jvm.internal.Ref

/**
 * Starts a phone validation over an activity. A validation that needs the user offers it in a
 * bottom sheet: "Confirm" hands it to the sign-in host's validate-phone screen (the
 * "validatePhoneData" extra, as the validate-phone router sends it), "Later" (only when the
 * validation may be skipped) ends it with [VkPhoneValidationErrorReason.LATER]. A validation the
 * server skips ends with LATER, an unknown one with API; the flow callbacks ([AuthLib]) hear the
 * end. The returned handle closes the sheets it showed.
 */
class VkPhoneValidationManager {

    fun startValidation(
        activity: FragmentActivity,
        info: VkValidatePhoneInfo,
        isAuth: Boolean
    ): VkPhoneValidationDisposableImpl {
        val disposable = VkPhoneValidationDisposableImpl()
        val target = when (info) {
            is VkValidatePhoneInfo.PhoneRequired -> Target(info.sid, null)
            is VkValidatePhoneInfo.Instant -> Target(info.sid, info.phoneMask)
            is VkValidatePhoneInfo.ConfirmPhone -> Target(info.sid, info.phoneMask)
            is VkValidatePhoneInfo.Skip -> null.also { finish(disposable, VkPhoneValidationErrorReason.LATER) }
            VkValidatePhoneInfo.Unknown -> null.also { finish(disposable, VkPhoneValidationErrorReason.API) }
        } ?: return disposable

        val sheetRef = Ref.ObjectRef<ModalBottomSheet?>()
        val builder = ModalBottomSheet.Builder(activity)
            .setTitle(R.string.vk_auth_phone_validation_title)
            .setMessage(
                target.phoneMask?.let { activity.getString(R.string.vk_auth_phone_validation_confirm_phone, it) }
                    ?: activity.getString(R.string.vk_auth_phone_validation_add_phone)
            )
            .setPositiveButton(R.string.vk_auth_phone_validation_confirm) {
                disposable.dispose()
                openValidation(activity, target, isAuth)
            }
        if (info.skippable) {
            builder.setNegativeButton(R.string.vk_auth_phone_validation_later) {
                finish(disposable, VkPhoneValidationErrorReason.LATER)
            }
            builder.setOnCancelListener { finish(disposable, VkPhoneValidationErrorReason.LATER) }
        }
        val sheet = builder.build()
        sheet.params.cancelable = info.skippable
        sheet.params.onDismiss = DismissListener(sheetRef, disposable)
        sheetRef.element = sheet
        disposable.dialogs.add(sheet)
        sheet.show(activity.supportFragmentManager, TAG)
        return disposable
    }

    /**
     * Asks the server (auth.validatePhoneCheck) whether the signed-in user's phone needs
     * validating and starts that validation; a failed check ends it with API.
     */
    fun validatePhone(activity: FragmentActivity): Disposable =
        com.vk.superapp.api.internal.requests.account.JsonApiRequest("auth.validatePhoneCheck").toObservable(null)
            .subscribe({ json ->
                val response = json.getJSONObject("response")
                val check = com.vk.superapp.api.dto.auth.VkAuthValidatePhoneCheckResponse(
                    response.getInt("status"), response.optString("phone_mask"), response.optString("sid")
                )
                startValidation(activity, VkValidatePhoneInfo.Mapper.fromResponse(check), false)
            }, {
                AuthLib.forEachCallback { it.onPhoneValidationError(VkPhoneValidationErrorReason.API) }
            })

    /** Opens the host's validate-phone screen for [target]; a sign-in validation ends the sign-in that asked for it. */
    private fun openValidation(activity: FragmentActivity, target: Target, isAuth: Boolean) {
        val screenData = VerificationScreenData.Phone(target.phoneMask.orEmpty(), target.phoneMask.orEmpty(), target.sid)
        val routerInfo = VkValidatePhoneRouterInfo(isAuth, screenData, target.sid, null, VkAuthMetaInfo.EMPTY)
        activity.startActivity(
            Intent(activity, DefaultAuthActivity::class.java).putExtra("validatePhoneData", routerInfo)
        )
    }

    private fun finish(disposable: VkPhoneValidationDisposableImpl, reason: VkPhoneValidationErrorReason) {
        if (disposable.isDisposed) return
        disposable.dispose()
        AuthLib.forEachCallback { it.onPhoneValidationError(reason) }
    }

    private class Target(val sid: String, val phoneMask: String?)

    /**
     * One validation's sheets. [status] is 1 once disposed: the sheets are then closed together and
     * the list is left alone by their dismiss listeners.
     */
    class VkPhoneValidationDisposableImpl : Disposable {

        @Volatile
        var status: Int = 0

        val dialogs: MutableList<ModalBottomSheet> = ArrayList()

        override fun isDisposed(): Boolean = status == 1

        /** Closes the sheets on the main thread (now when called there). */
        override fun dispose() {
            if (Looper.myLooper() == Looper.getMainLooper()) Disposer.dispose(this)
            else Handler(Looper.getMainLooper()).post { Disposer.dispose(this) }
        }

        object Disposer {
            @JvmStatic
            fun dispose(disposable: VkPhoneValidationDisposableImpl) {
                if (disposable.status == 1) return
                disposable.status = 1
                disposable.dialogs.forEach { if (it.isAdded) it.dismissAllowingStateLoss() }
                disposable.dialogs.clear()
            }
        }
    }

    private companion object {
        const val TAG = "phone_validation"
    }
}
