/*
 * Shows API errors to the user in one of two forms. A failure with an optional title and message
 * becomes an alert dialog with a single OK button. A success state becomes a fullscreen,
 * non-draggable bottom sheet without a toolbar, holding a FullscreenErrorView whose close callback
 * dismisses that same sheet.
 */
package com.vk.auth.commonerror

import android.content.Context
import codecheck.CodeCheck as CommonApiError
import callbacks.AdLoadCallbacks as CommonApiErrorViewDelegate
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.internal.DefaultSheetSettings
import games.my.cloud.tv.R
import app.ui.util2.BottomSheetTheme
import views.FullscreenErrorView

class DefaultCommonApiErrorViewDelegate(@JvmField val context: Context) :
    CommonApiErrorViewDelegate {

    override fun onAdFailed(alertInfo: CommonApiError.Failure) {
        val builder = VkBaseAlertDialog.Builder(context)
        // A null title or message falls back to generic string resources, so the dialog always has
        // text to set.
        val title = alertInfo.title ?: context.getString(R.string.vk_auth_error)
        builder.setTitle(title)
        val message = alertInfo.message ?: context.getString(R.string.vk_auth_unknown_error)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.vk_ok, NoOpDialogClickListener())
        builder.show()
    }

    override fun onAdLoaded(errorState: CommonApiError.Success) {
        // Declared before the view so the view's close lambda can capture it; it is assigned only
        // when show returns, so a close fired earlier finds null and does nothing.
        var sheet: ModalBottomSheet? = null
        val view = FullscreenErrorView(context, errorState) { sheet?.dismissAllowingStateLoss() }
        val builder = ModalBottomSheet.Builder(context)
        BottomSheetTheme.applyDialogTheme(builder)
        val sheetBuilder = builder.build(DefaultSheetSettings())
        val params = sheetBuilder.params
        params.isFullscreen = true
        params.showToolbar = false
        params.isDraggable = false
        params.contentView = view
        params.expandContent = true
        sheet = sheetBuilder.show("FullscreenErrorView")
    }
}
