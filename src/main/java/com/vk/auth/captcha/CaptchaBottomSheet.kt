/*
 * Shows a captcha image in a floating bottom sheet and collects the code the user types.
 * onCreateDialog inflates the layout, sizes the image slot from the "height" and "width"
 * arguments, swaps that slot for an image controller's view and loads the "url" argument into it.
 * Both the keyboard send action and the button tap go through CaptchaEditorActionListener. The
 * answer is passed on through the shared companion field lastCode. CaptchaSignal.release() is
 * called on submit and again on dismiss.
 */
package com.vk.auth.captcha

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import app.ui.util.ServiceLocator
import com.vk.api.sdk.utils.CaptchaSignal
import com.vk.auth.ui.VkLoadingButton
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import games.my.cloud.tv.R
import app.image2.ImageController
import android.view.inputmethod.EditorInfo
import themes.ThemeContextWrapper
import watchers.SimpleTextWatcher

class CaptchaBottomSheet() : ModalBottomSheet() {

    var codeInput: EditText? = null
    var submitButton: VkLoadingButton? = null
    var placeholder: VKPlaceholderView? = null
    var submitted = false

    override fun getTheme() = R.style.VkIdBModalFloatingBottomSheetTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = ThemeContextWrapper(requireContext(), R.style.VkIdBModalFloatingBottomSheetTheme)
        val inflater = LayoutInflater.from(context)
        val layoutRes = R.layout.vk_sak_captcha_fragment
        val view = inflater.inflate(layoutRes, null, false)
        ModalBottomSheet.setCustomView(this, view, true, 4)
        placeholder = view.findViewById(R.id.captcha_img)
        codeInput = view.findViewById(R.id.captcha_code)
        val btn = view.findViewById<VkLoadingButton>(R.id.captcha_btn)
        submitButton = btn

        // Height is clamped to at least 50 dp, and a missing argument becomes -1, so 50 is used.
        // Density below 1 counts as 1. For example, height 40 becomes 50, which is 100 px at
        // density 2.0.
        val captchaHeight = 50.0F.coerceAtLeast(arguments?.getInt("height")?.toFloat() ?: -1F)
        val metrics = Resources.getSystem().displayMetrics
        val captchaHeightPx = (captchaHeight * 1f.coerceAtLeast(metrics.density)).toInt()
        // Width works the same way with a floor of 130 dp: a missing argument or -1 gives 130,
        // which is 390 px at density 3.0.
        val captchaWidth = 130.0F.coerceAtLeast(arguments?.getInt("width")?.toFloat() ?: -1F)
        val metrics1 = Resources.getSystem().displayMetrics
        val captchaWidthPx = (captchaWidth * 1f.coerceAtLeast(metrics1.density)).toInt()

        placeholder?.layoutParams?.width = captchaWidthPx
        placeholder?.layoutParams?.height = captchaHeightPx
        ServiceLocator.imageControllerFactory()

        val imageController = ImageController(requireContext())
        placeholder?.replaceWith(imageController.view)
        codeInput?.requestFocus()
        codeInput?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                submitButton?.isEnabled = androidx.compose.runtime.b_2.m(s)
            }
        })
        codeInput?.setOnEditorActionListener(CaptchaEditorActionListener(this))
        // The initial enabled state comes from the text already in the field, so the button is
        // right before any change fires the watcher.
        submitButton?.isEnabled = androidx.compose.runtime.b_2.m(codeInput?.text)
        // The button tap reuses the listener with IME_ACTION_SEND, so the button and the keyboard
        // share one submit path.
        submitButton?.setOnClickListener { CaptchaEditorActionListener(this).onEditorAction(null, EditorInfo.IME_ACTION_SEND, null) }

        val img = arguments?.getString("url")
        val radii = VKImageController.CornerRadii(12.0F, 12.0F, 12.0F, 12.0F)
        val options = VKImageController.ImageOptions(
            0f, radii, false, 0, null, null, null, 2.0f, resolveColorAttr(R.attr.vk_image_border, view.context), null
        )
        imageController.load(img, options)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // A dismissal without a submit clears lastCode, so readers see null. The listener sets
        // submitted before it cancels the dialog, so a submitted code survives this step.
        if (!submitted) lastCode = null
        CaptchaSignal.release()
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * This field is shared by every sheet. It keeps its value until a later sheet is dismissed
         * without a submit.
         */
        var lastCode: String? = null
    }

}
