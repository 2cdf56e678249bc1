/*
 * Shows the offer to confirm a validation's phone as a vertical list built in code: a title, the
 * masked phone, a Confirm button and, only when the validation is skippable, a Skip button. create
 * packs a ValidationDialogMetaInfo into the arguments, and createPresenter unpacks it into the
 * presenter together with a DefaultValidationRouter. The layout and the click handlers then read
 * that data back from the presenter. The view is attached to the presenter once its layout exists.
 */
package com.vk.auth.validation.fullscreen.offer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.handlers.DefaultValidationRouter
import com.vk.auth.validation.internal.PhoneValidationContract.SkipBehaviour
import com.vk.auth.validation.internal.PhoneValidationContract.ValidationDialogMetaInfo
import games.my.cloud.tv.R

/**
 * The full-screen offer to confirm the phone of a validation: "Confirm" sends the code and opens
 * its code screen, "Skip" (only when the validation may be skipped) asks first and then skips it.
 */
internal class PhoneValidationOfferFragment : BaseAuthFragment<PhoneValidationOfferPresenter>(), PhoneValidationOfferView {

    override fun createPresenter(savedInstanceState: Bundle?): PhoneValidationOfferPresenter {
        // skipBehaviour, sid and phone must be present, or the !! operators throw. skipBehaviour
        // must be the exact enum name that create stores. altSid may be null, and a missing
        // skippable reads as false.
        val args = requireArguments()
        val metaInfo = ValidationDialogMetaInfo(
            SkipBehaviour.valueOf(args.getString("skipBehaviour")!!), args.getString("sid")!!,
            args.getString("phone")!!, args.getString("altSid"), args.getBoolean("skippable")
        )
        return PhoneValidationOfferPresenter(metaInfo, DefaultValidationRouter(requireActivity()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // These values come from the presenter, not from the arguments, so the presenter must
        // already exist when the view is built.
        val metaInfo = getPresenter().metaInfo
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = getString(R.string.vk_auth_phone_validation_title) })
            addView(TextView(context).apply { text = getString(R.string.vk_auth_phone_validation_confirm_phone, metaInfo.phone) })
            addView(Button(context).apply {
                text = getString(R.string.vk_auth_phone_validation_confirm)
                // Confirm passes the skippable flag on to the presenter along with the request.
                setOnClickListener { getPresenter().requestValidation(metaInfo.skippable) }
            })
            if (metaInfo.skippable) {
                addView(Button(context).apply {
                    text = getString(R.string.vk_auth_phone_validation_skip)
                    // Skip never skips at once; it only opens the confirming dialog.
                    setOnClickListener { showValidationDialog(metaInfo) }
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached after the layout is built, so calls from the presenter find the view ready.
        getPresenter().attachView(this)
    }

    /** Asks before skipping: "Skip" skips the validation, "Cancel" stays on the offer. */
    override fun showValidationDialog(validationDialogMetaInfo: ValidationDialogMetaInfo) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.vk_auth_phone_validation_skip_title)
            .setMessage(R.string.vk_auth_phone_validation_skip_message)
            .setPositiveButton(R.string.vk_auth_phone_validation_skip, DialogClickHandler(this, 0))
            .setNegativeButton(android.R.string.cancel, ConfirmDialogClickListener(this, 0))
            .show()
    }

    companion object {
        /** The offer for the validation [metaInfo]. */
        @JvmStatic
        fun create(metaInfo: ValidationDialogMetaInfo) = PhoneValidationOfferFragment().apply {
            arguments = Bundle().apply {
                // The enum is stored by name and read back with valueOf, so renaming a constant
                // breaks arguments that were saved earlier.
                putString("skipBehaviour", metaInfo.skipBehaviour.name)
                putString("sid", metaInfo.sid)
                putString("phone", metaInfo.phone)
                putString("altSid", metaInfo.altSid)
                putBoolean("skippable", metaInfo.skippable)
            }
        }
    }
}
