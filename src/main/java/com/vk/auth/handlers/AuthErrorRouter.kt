/*
 * Turns authentication exceptions into follow-up screens. handleAuthError matches the throwable
 * against five AuthException subtypes and builds that screen's data from the exception fields plus
 * the caller's VkAuthMetaInfo. It registers a callback with AuthLib before opening the screen, so
 * the callback is in place when the screen reports back. Any other throwable is left to the caller
 * through a false return.
 */
package com.vk.auth.handlers

import androidx.fragment.app.FragmentActivity
import app.reflect.overrides.CodeObservable
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.auth.signup.VkAdditionalSignUpData
import com.vk.auth.validation.VkBanRouterInfo
import com.vk.auth.validation.VkPassportRouterInfo
import com.vk.auth.validation.VkPhoneValidationManager
import com.vk.auth.validation.VkValidatePhoneInfo
import com.vk.auth.validation.internal.PhoneValidationContract
import com.vk.superapp.api.exceptions.AuthException

/**
 * Ошибка авторизации/ регистрации
 *
 * [VkAdditionalSignUpData],
 * [VkValidatePhoneInfo],
 * [VkBanRouterInfo],
 * [VkPassportRouterInfo],
 * [VkEmailRequiredData]
 */
class AuthErrorRouter(
    private val activity: FragmentActivity,
    private val authAction: (CodeObservable<AuthResult>) -> Unit
) {

    /**
     * Built once per router from the activity; every handled branch except the non-confirm phone
     * case opens its screen through it.
     */
    private val phoneValidationRouter = com.vk.auth.main.ExtraValidationRouterFactory(activity)

    /**
     * authAction is only handed to this holder; the phone branch reads the activity back from it
     * and passes customAuthAction, not authAction, to its callback.
     */
    private val authActionHelper = AuthActionHolder(activity, authAction)

    /**
     * @return true если ошибка обработана. Ошибка не обработана, если она не является ошибкой авторизации
     */
    fun handleAuthError(
        error: Throwable,
        authMetaInfo: VkAuthMetaInfo,
        onSuccess: (AuthResult) -> Unit,
        onError: () -> Unit,
        customAuthAction: (CodeObservable<AuthResult>) -> Unit
    ): Boolean {
        // The when is a statement: matched branches fall through to the final true, and only the
        // else branch exits early with false.
        when (error) {
            is AuthException.PhoneValidationRequiredException -> {
                val applicationContext = authActionHelper.activity.applicationContext
                // The callback gets the application context rather than the activity, plus the
                // exception's validation data, auth state, customAuthAction and onError; onSuccess
                // is not passed in this branch.
                AuthLib.addCallback(
                    PhoneValidationCallback(
                        applicationContext,
                        authMetaInfo,
                        error.validationData,
                        error.authState,
                        customAuthAction,
                        onError
                    )
                )
                val validateInfo = VkValidatePhoneInfo.Mapper.fromException(error)
                // A ConfirmPhone result opens the router's validation dialog from its skip
                // behaviour, sid, phone mask, alt sid and skippable flag; every other variant is
                // started through a new VkPhoneValidationManager with the activity and true.
                when (validateInfo) {
                    is VkValidatePhoneInfo.ConfirmPhone -> phoneValidationRouter.openValidationDialog(
                        PhoneValidationContract.ValidationDialogMetaInfo(
                            validateInfo.skipBehaviour,
                            validateInfo.sid,
                            validateInfo.phoneMask,
                            validateInfo.altSid,
                            validateInfo.skippable
                        )
                    )
                    else -> VkPhoneValidationManager().startValidation(activity, validateInfo, true)
                }
            }
            is AuthException.NeedSignUpException -> {
                val needSignUpInfo = VkAdditionalSignUpData(
                    error.signUpFields,
                    error.sid,
                    error.signUpIncompleteFieldsModel,
                    authMetaInfo,
                    error.skipPasswordSignUp
                )
                AuthLib.addCallback(AuthErrorCallback(onError, onSuccess))
                phoneValidationRouter.openSignUp(needSignUpInfo)
            }
            is AuthException.DeactivatedUserException -> {
                val passportInfo = VkPassportRouterInfo(
                    error.restoreUrl,
                    error.credentials,
                    authMetaInfo
                )
                // AuthResultCallbacks unregisters itself from AuthLib before forwarding a success
                // to onSuccess or a completion to onError.
                AuthLib.addCallback(AuthResultCallbacks(onError, onSuccess))
                phoneValidationRouter.openPassport(passportInfo)
            }
            is AuthException.BannedUserException -> {
                val banInfo = VkBanRouterInfo(error.banInfo, authMetaInfo)
                AuthLib.addCallback(AuthBackCallback(onError, onSuccess))
                phoneValidationRouter.openBan(banInfo)
            }
            is AuthException.EmailSignUpRequiredException -> {
                val emailRequiredData = VkEmailRequiredData(error.sid, error.login, authMetaInfo)
                AuthLib.addCallback(AuthResultCallback(onError, onSuccess))
                phoneValidationRouter.openEmailRequired(emailRequiredData)
            }
            else -> return false
        }

        return true
    }
}
