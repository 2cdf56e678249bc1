/*
 * Routes a click to one of several screen actions chosen by the integer type, casting the untyped
 * target to the class that branch expects, so a target that does not match its type throws a
 * ClassCastException. Type 0 submits the password through the presenter of a
 * BasePasswordCheckFragment: account.checkPassword runs with the presenter's accessSid, and on
 * success it either starts an SMS second factor (initPasswordCheck, then
 * PasswordCheckPresenter.startAccessCheck) or closes the dialog and notifies AuthLib callbacks.
 * The other branches retry a game card load, advance or finish onboarding, toggle the player debug
 * console, or cancel a tariff purchase.
 */
package com.vk.auth.ui.checkaccess

import android.view.View
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.main.AuthLib
import com.vk.auth.ui.fastlogin.VkFastLoginView
import com.vk.superapp.api.dto.auth.InitPasswordCheckAccessFactor
import com.vk.superapp.api.dto.auth.InitPasswordCheckResponse
import games.my.cloud.feature_game_open.game_card.GameCardFragment
import games.my.cloud.feature_onboarding.OnboardingEvent
import games.my.cloud.feature_onboarding.OnboardingFragment
import games.my.cloud.feature_onboarding.setShown
import games.my.cloud.feature_player.PlayKeyCloudActivity
import games.my.cloud.feature_tariff.picker.TariffPickerFragment
import games.my.cloud.feature_tariff.picker.TariffPurchaseAction
import io.reactivex.rxjava3.internal.operators.single.SingleDoFinally
import app.ui.util.ServiceLocator as AuthBridge
import util.plusAssign
import com.vk.auth.ui.checkaccess.CheckAccessRunnable as PasswordCheckAction

/**
 * type selects the branch, and any value outside 0..5 falls through to the tariff-picker cancel
 * branch.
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
                with(presenter) {
                    val single = AuthBridge.superappApi().account
                        .checkPassword(password = password, sid = accessSid)
                        .doOnSubscribe { (view as BasePasswordCheckFragment).continueBtn.setLoading(true) }
                    // SingleDoFinally runs PasswordCheckAction(this, 0) once the request succeeds,
                    // fails or is disposed, so it follows every outcome, while the loading state
                    // was switched on at subscription.
                    val observer = SingleDoFinally(single, PasswordCheckAction(this, 0)).subscribeWithCommonError(
                        { result ->
                            if (initResponse?.accessFactor2 == InitPasswordCheckResponse.AccessFactor2.SMS_CODE) {
                                // A second factor is required: request an SMS code before the access check
                                accessSid = checkPasswordData.accessToken
                                val smsObserver = AuthBridge.superappApi().account
                                    .initPasswordCheck(accessSid, InitPasswordCheckAccessFactor.SMS_CODE)
                                    .subscribeWithCommonError(
                                        { PasswordCheckPresenter.startAccessCheck(this, checkPasswordData, true) },
                                        { commonError ->
                                            val error = commonError.error
                                            val code = (error as? VKApiExecutionException)?.g()
                                            (view as BasePasswordCheckFragment).showCommonError(code, commonError)
                                        },
                                        null
                                    )
                                // Both the nested SMS request and the outer check sit in the
                                // presenter's CompositeDisposable, so one dispose cancels either.
                                disposables += smsObserver
                            } else {
                                val fragment = view as BasePasswordCheckFragment
                                // The flag is set before dismissing, in the same order
                                // startAccessCheck uses.
                                fragment.listenerAdded = true
                                fragment.dialog?.dismiss()
                                // The checkPassword result is delivered to every registered
                                // AuthLib callback, and no new screen is opened on this path.
                                AuthLib.notifyCallbacks { callback -> callback.onPasswordChecked(result) }
                            }
                        },
                        { commonError ->
                            val throwable = commonError.error
                            commonError.handle { (view as BasePasswordCheckFragment).showPasswordError(throwable) }
                        },
                        null
                    )
                    disposables += observer
                }
            }
            1 -> {
                val target = target as VkFastLoginView
                // The view's own Continue click.
                target.continueButton.performClick()
            }
            2 -> {
                val target = target as (View?) -> Unit
                target.invoke(v)
            }
            3 -> {
                val target = target as GameCardFragment
                // The old error is cleared before reload so it is not kept while the retry runs.
                target.lastError = null
                target.viewModel.reload()
            }
            4 -> {
                val target = target as OnboardingFragment
                val model = target.viewModel
                val currentPage = model.currentPage
                val list = model.pages.value
                // The last page is index size - 1. For example, with 3 pages, currentPage 2 emits
                // Finish and currentPage 1 emits NextPage. A null list is compared against 0, so
                // page 0 then counts as last.
                val isLastPage = currentPage == (if (list != null) list.size - 1 else 0)
                val events = model.events
                if (isLastPage) {
                    // The shown flag is stored before Finish is emitted, so onboarding is marked
                    // as seen before any observer reacts.
                    model.onboardingPrefs.setShown()
                    events.value = OnboardingEvent.Finish
                } else {
                    events.value = OnboardingEvent.NextPage
                }
            }
            5 -> {
                val target = target as PlayKeyCloudActivity
                // Passing the negation of consoleEnabled makes each click flip the console's
                // state.
                target.menu.toggleDebugConsole(!target.consoleEnabled)
            }
            else -> {
                val target = target as TariffPickerFragment
                val model = target.viewModel
                model.events.value = TariffPurchaseAction.Cancel
            }
        }
    }
}
