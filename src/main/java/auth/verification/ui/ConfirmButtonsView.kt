/*
 * Drives the continue button, the retry button, the countdown text and the login-by-password link
 * from an immutable ButtonContainerState. The render method applies a state and then stores it.
 * setInErrorState re-renders that stored state with only the error flag changed. The stored state
 * is also what render compares against to decide whether the ConstraintLayout needs new vertical
 * constraints. Because of this, render must run in full each time for the comparison to stay
 * correct.
 */
package auth.verification.ui

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.vk.auth.ui.VkLoadingButton
import com.vk.auth.verification.base.CodeState
import com.vk.core.extensions.A
import com.vk.core.extensions.k
import com.vk.core.extensions.y
import com.vk.core.util.Screen
import games.my.cloud.tv.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max

/**
 * UI toolkit for send/retry buttons and other elements
 * */
internal class ConfirmButtonsView(
    private val container: ConstraintLayout,
    private val restoreClickListener: View.OnClickListener,
    private val resendClickListener: (Boolean) -> View.OnClickListener,
    loginByPasswordClickListener: View.OnClickListener,
    private val restoreText: String?
) {
    private val retryButton = container.findViewById<TextView>(R.id.retry_button)
    private val infoText = container.findViewById<TextView>(R.id.info_text)
    val continueButton = container.findViewById<VkLoadingButton>(R.id.continue_btn)
    private val loginByPasswordView = container.findViewById<View>(R.id.login_by_password)
    private val resources = container.resources
    /**
     * Holds the last rendered state. It starts as the default, which is what the init block
     * renders.
     */
    private var state = ButtonContainerState()

    init {
        // The state passed here equals the stored default, so neither layout flag differs and the
        // constraints are not rebuilt.
        render(ButtonContainerState())
        loginByPasswordView.setOnClickListener(loginByPasswordClickListener)
    }

    fun render(buttonState: ButtonContainerState) {
        val codeState = buttonState.codeState

        continueButton.isEnabled = buttonState.isContinueEnable

        // When codeState is null, the retry text, the listener and the countdown are left as they
        // were.
        if (codeState != null) {
            val isAnotherWay = codeState is CodeState.AppWait || codeState is CodeState.PushWait
            if (isAnotherWay) {
                retryButton.setText(R.string.vk_auth_confirm_another_way)
                // TextUtils.isEmpty is true for both null and "". In that case the button resends
                // with false instead of opening restore.
                if (!TextUtils.isEmpty(restoreText)) {
                    retryButton.setOnClickListener(restoreClickListener)
                } else {
                    retryButton.setOnClickListener(resendClickListener(false))
                }
            } else {
                // When codeState.nextState is null, the state from createNextState() gets its
                // previousState set to codeState before it is compared.
                val previousState = codeState.previousState
                val nextState = codeState.nextState ?: codeState.createNextState().apply {
                    this.previousState = codeState
                }
                // This is passed to the resend listener. The next state is never null here, so a
                // state with no previousState always counts as changed and gets the "another way"
                // label.
                val isNextChanged = previousState != nextState
                val resId =
                    when {
                        // The CheckAccess check comes first and decides only the label. The
                        // listener still receives isNextChanged.
                        codeState.previousState is CodeState.CheckAccess ->
                            R.string.vk_auth_phone_verify_sms_action
                        !isNextChanged -> R.string.vk_auth_confirm_again
                        else -> R.string.vk_auth_confirm_another_way
                    }
                retryButton.setText(resId)
                retryButton.setOnClickListener(resendClickListener(isNextChanged))
            }
            // Only WithTime states update infoText. Other states keep the text that was shown
            // before.
            if (codeState is CodeState.WithTime) {
                val startTime = codeState.startTime
                // Clamped at zero so an expired wait shows 00:00. Example: start 1000, timeout 60000,
                // now 31000 gives 30000 ms, shown as "00:30".
                val duration = max(0L, startTime + codeState.timeout - System.currentTimeMillis())
                val sdf = SimpleDateFormat("mm:ss", Locale.getDefault())
                // UTC stops the local offset from shifting the duration. The mm field wraps after
                // an hour: 3,700,000 ms shows "01:40".
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                val durationText = sdf.format(Date(duration))
                // SmsWait and EmailWait each have their own string. Any other WithTime state gets
                // the generic confirm-in text, filled with the via-SMS string.
                val confirmInText = when (codeState) {
                    is CodeState.SmsWait ->
                        resources.getString(R.string.vk_auth_sms_will_be_received_during, durationText)
                    is CodeState.EmailWait ->
                        resources.getString(R.string.vk_auth_email_will_be_received_during, durationText)
                    else ->
                        resources.getString(
                            R.string.vk_auth_confirm_in,
                            resources.getString(R.string.vk_auth_confirm_via_sms),
                            durationText
                        )
                }
                infoText.text = confirmInText
            }
        }

        val isLoginByPasswordVisible = buttonState.isLoginByPasswordVisible
        loginByPasswordView.A(isLoginByPasswordVisible)

        // The retry button and infoText always get opposite calls, so the two switch together.
        if (buttonState.isRetryVisible) {
            retryButton.y()
            infoText.k()
        } else {
            retryButton.k()
            infoText.y()
        }

        val oldState = state
        val isInOldErrorState = oldState.isInErrorState
        val isInNewErrorState = buttonState.isInErrorState

        // The constraints are rebuilt only when the password-link flag or the error flag changes.
        // For example, setInErrorState(true) after a default render triggers a rebuild. A
        // codeState change alone does not.
        if (oldState.isLoginByPasswordVisible != isLoginByPasswordVisible || isInOldErrorState != isInNewErrorState) {
            with(ConstraintSet()) {
                // The clone keeps all other constraints. The TOP and BOTTOM links of the three
                // views are cleared so the new links do not mix with the old ones.
                clone(container)
                setOf(R.id.continue_btn, R.id.info_text, R.id.retry_button).forEach {
                    clear(it, ConstraintSet.TOP)
                    clear(it, ConstraintSet.BOTTOM)
                }

                // One margin is used for every link made below.
                val defaultMargin = Screen.b(12)

                // With the link visible, the continue button sits between the bottom barrier and
                // the link. The info text and retry button sit under error_subtitle in the error
                // state, otherwise under code_container, and use the medium text style.
                if (isLoginByPasswordVisible) {
                    connect(R.id.continue_btn, ConstraintSet.TOP, R.id.info_buttons_bottom_barrier, ConstraintSet.BOTTOM, defaultMargin)
                    connect(R.id.continue_btn, ConstraintSet.BOTTOM, R.id.login_by_password, ConstraintSet.TOP, defaultMargin)
                    val topView = if (isInNewErrorState) R.id.error_subtitle else R.id.code_container
                    connect(R.id.info_text, ConstraintSet.TOP, topView, ConstraintSet.BOTTOM, defaultMargin)
                    connect(R.id.retry_button, ConstraintSet.TOP, topView, ConstraintSet.BOTTOM, defaultMargin)
                    retryButton.setTextAppearance(retryButton.context, R.style.VkAuth_Button_Landing_Tertiary_Medium)
                } else {
                    // Without the link, the continue button goes under code_container and above
                    // the top barrier. The info text and retry button are anchored above the link.
                    connect(R.id.continue_btn, ConstraintSet.TOP, R.id.code_container, ConstraintSet.BOTTOM, defaultMargin)
                    connect(R.id.continue_btn, ConstraintSet.BOTTOM, R.id.info_buttons_top_barrier, ConstraintSet.TOP, defaultMargin)
                    connect(R.id.info_text, ConstraintSet.BOTTOM, R.id.login_by_password, ConstraintSet.TOP, defaultMargin)
                    connect(R.id.retry_button, ConstraintSet.BOTTOM, R.id.login_by_password, ConstraintSet.TOP, defaultMargin)
                    retryButton.setTextAppearance(retryButton.context, R.style.VkAuth_Button_Landing_Tertiary)
                }

                applyTo(container)
            }
        }

        // This is stored last, so the next render and setInErrorState compare against what is now
        // on screen.
        state = buttonState
    }

    fun setInErrorState(isInErrorState: Boolean) {
        // The copy keeps the stored codeState, so the labels and countdown are recomputed from the
        // current time.
        render(state.copy(isInErrorState = isInErrorState))
    }

    /**
     * Being a data class gives copy and field-wise equality. All defaults describe the initial
     * state: no code state and every flag false.
     */
    data class ButtonContainerState(
        val codeState: CodeState? = null,
        val isRetryVisible: Boolean = false,
        val isContinueEnable: Boolean = false,
        val isLoginByPasswordVisible: Boolean = false,
        val isInErrorState: Boolean = false
    )
}
