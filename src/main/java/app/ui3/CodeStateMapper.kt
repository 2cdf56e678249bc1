/*
 * Turns a validation type into the code-wait state shown next, carrying over the timer of the
 * current state. Both entry points pass only the type and the current state to map, so a given
 * type and base give the same state whatever the answer or result holds.
 */
package app.ui3

import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.core.api.models.VALIDATION_TYPE_2FA_APP
import com.vk.superapp.core.api.models.VALIDATION_TYPE_2FA_SMS
import com.vk.superapp.core.api.models.VALIDATION_TYPE_APP
import com.vk.superapp.core.api.models.VALIDATION_TYPE_CALL
import com.vk.superapp.core.api.models.VALIDATION_TYPE_CALL_RESET
import com.vk.superapp.core.api.models.VALIDATION_TYPE_PUSH
import com.vk.superapp.core.api.models.VALIDATION_TYPE_SMS
import com.vk.superapp.core.api.models.ValidationAnswer
import com.vk.superapp.core.api.models.ValidationType

/**
 * The code-wait state for a way of sending the code: timed from [base]; a way with no wait state
 * of its own keeps [base].
 */
object CodeStateMapper {

    fun fromAnswer(type: ValidationType, base: CodeState, answer: ValidationAnswer): CodeState = map(type, base)

    fun fromValidateResult(type: ValidationType, base: CodeState, result: VkAuthValidatePhoneResult): CodeState =
        map(type, base)

    private fun map(type: ValidationType, base: CodeState): CodeState {
        // A base without a timer starts a fresh one now; one with a timer keeps its start, so
        // changing the way of sending does not restart the countdown.
        val start = (base as? CodeState.WithTime)?.startTime ?: System.currentTimeMillis()
        // With no timer on the base, the wait lasts one minute.
        val timeout = (base as? CodeState.WithTime)?.timeout ?: CodeState.oneMinuteMillis
        // Any type not listed below returns the base unchanged, timer included.
        return when (type) {
            // A base code length of 0 or less falls back to 6, so codeLength 0 gives SmsWait(6,
            // start, timeout).
            VALIDATION_TYPE_SMS, VALIDATION_TYPE_2FA_SMS -> CodeState.SmsWait(base.codeLength.takeIf { it > 0 } ?: 6, start, timeout)
            VALIDATION_TYPE_APP, VALIDATION_TYPE_2FA_APP -> CodeState.AppWait(start, 6)
            VALIDATION_TYPE_PUSH -> CodeState.PushWait(6, start, timeout)
            VALIDATION_TYPE_CALL_RESET -> CodeState.CallResetWait(4, start, timeout)
            VALIDATION_TYPE_CALL -> CodeState.VoiceCallWait(start, timeout)
            else -> base
        }
    }
}
