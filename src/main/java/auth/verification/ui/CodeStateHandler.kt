/*
 * Keeps the code input in step with incoming code states. A switch to a different state wipes the
 * entered code, and the first usable state fills in the digit count.
 */
package auth.verification.ui

import codeinput.CodeInput
import com.vk.auth.verification.base.CodeState
import com.vk.core.extensions.k
import com.vk.core.extensions.y

internal class CodeStateHandler(private val codeInput: CodeInput) {

    /**
     * This is null before the first call, so the first state never clears the input.
     */
    private var lastCodeState: CodeState? = null

    fun setCodeState(codeState: CodeState) {
        val oldCodeState = lastCodeState
        if (oldCodeState != null && oldCodeState != codeState && codeState !is CodeState.NotReceive) {
            codeInput.setCode("")
            codeInput.reset()
        }
        lastCodeState = codeState

        // NotReceive is still stored above, so the next real state counts as a change and clears
        // the input.
        if (codeState is CodeState.NotReceive) return

        val codeLength = codeState.a()

        // The flag is cleared at once, so the digit count is set only once.
        if (codeInput.isDigitsPending) {
            codeInput.apply {
                isDigitsPending = false
                with(codeEditText) {
                    k()
                    hintView.y()
                    subtitleView.y()
                    setDigitsNumber(codeLength)
                }
            }
        }
    }
}
