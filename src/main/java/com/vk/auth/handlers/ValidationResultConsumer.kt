/*
 * Handles a successful validatePhone request started by NeedValidationHandler: it builds the chain
 * of code states from the result and routes the code screen through ValidatePhoneHelper.
 */
package com.vk.auth.handlers

import app.ui3.CodeStateMapper
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.states.VkAuthState
import io.reactivex.rxjava3.functions.Consumer

class ValidationResultConsumer(
    val handler: NeedValidationHandler,
    val authState: VkAuthState,
    val phoneMask: String,
    val validationSid: String,
    val fallbackCodeState: () -> CodeState,
    val rememberFlag: Boolean
) : Consumer<VkAuthValidatePhoneResult> {

    override fun accept(result: VkAuthValidatePhoneResult) {
        // Runs before the states are built and the screen is routed, matching the handler's direct
        // branches.
        handler.fallbackAction?.invoke()
        val validatePhone = result
        // The factory's state is the base the mapper works from, and stays the screen's state if
        // no chain is built.
        val firstCodeState = fallbackCodeState()
        var validationPayload = firstCodeState
        if (validatePhone != null) {
            val smsDelay = validatePhone.validationType
            // The chain runs from the state for validationType, through NotReceive, to the state
            // for secondaryValidationType, both mapped from the same base state.
            val firstValidationPayload =
                CodeStateMapper.fromValidateResult(smsDelay, firstCodeState, validatePhone)
            // primary state, then "not received", then the secondary state
            val notReceive = CodeState.NotReceive(0L)
            notReceive.linkNext(
                CodeStateMapper.fromValidateResult(validatePhone.secondaryValidationType, firstCodeState, validatePhone)
            )
            firstValidationPayload.linkNext(notReceive)
            validationPayload = firstValidationPayload
        }
        // A missing validationPhone becomes an empty string and is sent as deviceName.
        val validationPhone = validatePhone.validationPhone ?: ""
        // The sid routed here comes from the result, not the sid the request was made for;
        // rememberFlag becomes allowSkip.
        ValidatePhoneHelper.routeAuthPayload(
            handler.signUpRouter,
            ValidatePhoneHelper.CodeAuthPayload(
                codeState = validationPayload,
                authState = authState,
                phoneMask = phoneMask,
                validationSid = validatePhone.sid,
                deviceName = validationPhone,
                allowSkip = rememberFlag
            )
        )
    }
}
