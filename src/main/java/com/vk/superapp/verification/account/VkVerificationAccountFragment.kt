package com.vk.superapp.verification.account

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import games.my.cloud.tv.R

/**
 * The account verification sheet the router opens for a service (arguments "service",
 * "isVkIdFlow"): it names the service whose verification was asked for; closing it reports
 * RESULT_CANCELED to the target fragment under its request code.
 */
class VkVerificationAccountFragment : BottomSheetDialogFragment() {

    /** The sheet's behaviour once it is shown (BottomSheetExpandListener). */
    var bottomSheetBehavior: com.google.android.material.bottomsheet.BottomSheetBehavior<android.view.View>? = null

    fun dismissScreen() = dismiss()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        val context = dialog.context
        val title = TextView(context).apply {
            id = R.id.title
            textSize = 20f
            text = getString(R.string.vk_verification_account_title, requireArguments().getString("service").orEmpty())
        }
        val close = Button(context).apply {
            id = R.id.vk_verification_account_close
            setText(R.string.vk_apps_cancel)
            setOnClickListener { dismiss() }
        }
        dialog.setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            addView(title)
            addView(close)
        })
        return dialog
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        @Suppress("DEPRECATION")
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
    }
}
