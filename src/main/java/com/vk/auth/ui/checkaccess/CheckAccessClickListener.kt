package com.vk.auth.ui.checkaccess

import android.view.View
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.entername.EnterNameCallbackWrapper
import com.vk.auth.init.login.EnterLoginCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.ui.fastlogin.VkFastLoginView
import com.vk.superapp.api.dto.auth.InitPasswordCheckAccessFactor
import com.vk.superapp.api.dto.auth.InitPasswordCheckResponse
import errors.CommonErrorConfig
import games.my.cloud.feature_game_open.game_card.GameCardFragment
import games.my.cloud.feature_onboarding.OnboardingEvent
import games.my.cloud.feature_onboarding.OnboardingFragment
import games.my.cloud.feature_player.PlayKeyCloudActivity
import games.my.cloud.feature_tariff.picker.TariffPickerFragment
import games.my.cloud.feature_tariff.picker.TariffPurchaseAction
import io.reactivex.rxjava3.internal.operators.single.g_2
import app.bridge2.AuthBridge
import shared.plusAssign

/**
 * One listener serves several screens. type picks both the branch and the cast of target, so a
 * mismatched pair fails with ClassCastException only when clicked. Every type above 5 is treated
 * as the tariff picker.
 */
internal class CheckAccessClickListener(private val target: Any, private val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val target = target as BasePasswordCheckFragment
                val presenter = target.presenter
                val password = target.passwordEditText.password
                val checkPasswordData = target.checkPasswordData
                // Inside this block view, accessSid, initResponse and disposables belong to the
                // presenter, and `this` is the presenter.
                with(presenter) {
                    val single = AuthBridge.superappApi().account
                        .checkPassword(password = password, sid = accessSid)
                        .doOnSubscribe { (view as BasePasswordCheckFragment).continueBtn.setLoading(true) }
                    val observer = g_2(single, PasswordCheckAction(this, 0)).subscribeSingle(
                        { result ->
                            if (initResponse?.secondAccessFactor == InitPasswordCheckResponse.AccessFactor2.SMS_CODE) {
                                // A second factor is required: request an SMS code before the access check
                                accessSid = checkPasswordData.accessToken
                                // The response is not read. Success only opens the access check
                                // with isSmsChecked set to true.
                                val smsObserver = AuthBridge.superappApi().account
                                    .initPasswordCheck(accessSid, InitPasswordCheckAccessFactor.SMS_CODE)
                                    .subscribeSingle(
                                        { PasswordCheckPresenter.startAccessCheck(this, checkPasswordData, true) },
                                        { commonError ->
                                            val error = commonError.throwable
                                            val code = (error as? VKApiExecutionException)?.g()
                                            (view as BasePasswordCheckFragment).showCheckError(code, commonError)
                                        },
                                        CommonErrorConfig(onUnhandledError = EnterLoginCallback(this, 1))
                                    )
                                disposables += smsObserver
                            } else {
                                // Also reached when initResponse is null: the dialog closes and
                                // the result goes to the AuthLib callbacks.
                                val fragment = view as BasePasswordCheckFragment
                                fragment.listenerAdded = true
                                fragment.dialog?.dismiss()
                                AuthLib.notifyCallbacks { callback -> callback.onPasswordChecked(result) }
                            }
                        },
                        { commonError ->
                            val throwable = commonError.throwable
                            // The password error is shown only if commonError.handle runs this
                            // block.
                            commonError.handle { (view as BasePasswordCheckFragment).showPasswordError(throwable) }
                        },
                        CommonErrorConfig(onApiError = EnterNameCallbackWrapper(this, 1))
                    )
                    disposables += observer
                }
            }
            1 -> {
                val target = target as VkFastLoginView
                VkFastLoginView.a(target)
            }
            2 -> {
                // The cast is unchecked because of type erasure, so a wrong lambda type fails only
                // when invoked.
                val target = target as (View?) -> Unit
                target.invoke(v)
            }
            3 -> {
                val target = target as GameCardFragment
                target.lastError = null
                target.viewModel.reload()
            }
            4 -> {
                val target = target as OnboardingFragment
                val model = target.viewModel
                val currentPage = model.currentPage
                val list = model.pages.d()
                // With 3 pages the last index is 2. If the page list is null, page 0 counts as the
                // last page.
                val isLastPage = currentPage == (if (list != null) list.size - 1 else 0)
                val events = model.events
                if (isLastPage) {
                    // The onboarding is marked as shown before Finish is sent.
                    model.onboardingPrefs.setShown()
                    events.l(OnboardingEvent.Finish)
                } else {
                    events.l(OnboardingEvent.NextPage)
                }
            }
            5 -> {
                val target = target as PlayKeyCloudActivity
                // Flips the debug console relative to its current visibility.
                target.menu.toggleDebugConsole(!target.isDebugConsoleVisible)
            }
            else -> {
                val target = target as TariffPickerFragment
                val model = target.viewModel
                model.events.l(TariffPurchaseAction.Cancel)
            }
        }
    }
}
