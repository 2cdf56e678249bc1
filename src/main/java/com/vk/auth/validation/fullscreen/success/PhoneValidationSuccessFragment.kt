/*
 * Shows the last screen of a phone validation and picks one of two looks from the
 * PhoneValidationPendingEvent stored in the arguments under "meta_info". The same argument feeds
 * the stat screen, the presenter and the layout. A Success event gives the Validation look and an
 * Error event gives the Unlink look. The button tracks a continue click, calls proceed on the
 * presenter's event and then finishes the activity. A loading overlay is made on first use and let
 * go in onDetach.
 */
package com.vk.auth.validation.fullscreen.success

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import bridges.SuperappBridges
import com.vk.auth.verification.base.CheckScreenPresenter as AuthPresenter
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.core.extensions.setOnClick
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.core.ui.Overlay
import games.my.cloud.tv.R
import com.vk.core.extensions.resolveColor

class PhoneValidationSuccessFragment : BaseAuthFragment<AuthPresenter>() {
    private var progressDialog: Overlay? = null
    /**
     * The !! calls throw unless the arguments hold "meta_info", so the fragment must be built
     * through create. Any event other than Success reports the unlink alert screen.
     */
    override fun getEventScreen() = arguments!!.getParcelable<PhoneValidationPendingEvent>("meta_info")!!.let {
        if (it is PhoneValidationPendingEvent.Success) SchemeStatSak.EventScreen.ALERT_PHONE_SUCCESS_VERIFICATION
        else SchemeStatSak.EventScreen.ALERT_SUCCESS_UNLINK_PHONE_NUMBER
    }

    /**
     * Controls are never locked here, since the override does nothing.
     */
    override fun setControlsLocked(locked: Boolean) {}

    /**
     * The presenter wraps the same event that the view reads, so the screen and its logic agree on
     * the outcome.
     */
    override fun createPresenter(savedState: Bundle?): AuthPresenter = PhoneValidationSuccessPresenter(arguments!!.getParcelable("meta_info")!!)

    override fun setDialogVisible(visible: Boolean) {
        // The overlay is made on the first call, even when that call only hides it. The cast
        // throws ClassCastException if the bridged UI router is not a StackSuperrappUiRouter.
        if (progressDialog == null) {
            progressDialog = (SuperappBridges.getUiRouter() as StackSuperrappUiRouter<*>).createLoadingView(requireActivity(), false)
        }
        if (visible) {
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val successType = arguments!!.getParcelable<PhoneValidationPendingEvent>("meta_info")!!.let {
            // Success maps to Validation and Error to Unlink. Unlike getEventScreen, this when
            // names the Error case outright.
            when (it) {
                is PhoneValidationPendingEvent.Success -> SuccessType.Validation
                is PhoneValidationPendingEvent.Error -> SuccessType.Unlink
            }
        }
        val root = LayoutInflater.from(requireContext()).inflate(R.layout.vk_auth_phone_validation_success_fragment, container, false)
        root.findViewById<ImageView>(R.id.phone_validation_icon).apply {
            // mutate gives this view its own drawable state, so the tint below does not leak into
            // other users of the same icon resource.
            val icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, successType.iconRes)!!.mutate()
            // tintAttr is a theme attribute, not a colour, so it is resolved against the view's
            // themed context.
            val tint = context.resolveColor(successType.tintAttr)
            androidx.core.graphics.drawable.DrawableCompat.setTint(icon, tint)
            setImageDrawable(icon)
        }
        root.findViewById<TextView>(R.id.phone_validation_title).text = getString(successType.titleRes)
        root.findViewById<TextView>(R.id.phone_validation_subtitle).text = getString(successType.subtitleRes)
        root.findViewById<TextView>(R.id.phone_validation_action_button).apply {
            text = getString(successType.buttonTextRes)
            setBackgroundResource(successType.buttonBackgroundRes)
            setOnClick {
                // The cast holds because createPresenter always returns a
                // PhoneValidationSuccessPresenter.
                val presenter = getPresenter() as PhoneValidationSuccessPresenter
                RegistrationFunnelsTracker.trackContinueClick(null, null, null)
                presenter.event.proceed()
                // The outcome is handed on: the host of the validation is done.
                activity?.finish()
            }
        }
        return root
    }

    /**
     * The overlay is dismissed and dropped so it does not outlive the activity. A later
     * setDialogVisible call builds a new one.
     */
    override fun onDetach() {
        super.onDetach()
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * The view is attached only after super has run, so the presenter works with a view that is
     * already laid out.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getPresenter() as PhoneValidationSuccessPresenter).attachView(this)
    }

    companion object {
        /** The screen of the outcome [event] of a phone validation. */
        @JvmStatic
        fun create(event: PhoneValidationPendingEvent) = PhoneValidationSuccessFragment().apply {
            arguments = Bundle().apply { putParcelable("meta_info", event) }
        }
    }

    // Icon, colours, texts and button background shown for each outcome
    abstract class SuccessType(
            val iconRes: Int,
            val tintAttr: Int,
            val titleRes: Int,
            val subtitleRes: Int,
            val buttonTextRes: Int,
            val buttonBackgroundRes: Int
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Only a single marker int is written. Each subclass's CREATOR reads it and returns its
         * own singleton, so unparcelling keeps object identity.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        object Validation : SuccessType(
                iconRes = R.drawable.vk_icon_check_shield_outline_56,
                tintAttr = R.attr.vk_dynamic_green,
                titleRes = R.string.vk_service_validation_confirmation_confirm_result,
                subtitleRes = R.string.vk_service_validation_confirmation_confirm_explanation,
                buttonTextRes = R.string.vk_service_validation_confirmation_approve_excellent,
                buttonBackgroundRes = R.drawable.vk_auth_bg_primary_btn
        ) {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Validation> {
                // The marker is read to consume it. Its value is ignored because the type of this
                // creator already fixes the result.
                override fun createFromParcel(source: Parcel): Validation {
                    source.readInt()
                    return Validation
                }
                override fun newArray(size: Int) = arrayOfNulls<Validation>(size)
            }
        }

        object Unlink : SuccessType(
                iconRes = R.drawable.vk_icon_report_outline_56,
                tintAttr = R.attr.vk_button_secondary_destructive_foreground,
                titleRes = R.string.vk_service_validation_confirmation_unlink_result,
                subtitleRes = R.string.vk_service_validation_confirmation_unlink_explanation,
                buttonTextRes = R.string.vk_service_validation_confirmation_approve_good,
                buttonBackgroundRes = R.drawable.vkui_bg_button_red
        ) {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Unlink> {
                // This mirrors Validation's creator and always returns the Unlink singleton.
                override fun createFromParcel(source: Parcel): Unlink {
                    source.readInt()
                    return Unlink
                }
                override fun newArray(size: Int) = arrayOfNulls<Unlink>(size)
            }
        }
    }
}
