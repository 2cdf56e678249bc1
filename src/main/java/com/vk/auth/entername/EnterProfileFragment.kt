/*
 * Builds the sign-up profile form and links it to EnterProfilePresenter. The fragment reads its
 * screen data and an optional sign-up data holder from its arguments, then binds the views, input
 * filters and listeners. Fields hide or show according to the screen data. The continue click
 * hands the raw typed text to the presenter, which checks it and calls back showNameError,
 * showBirthdayError or showServerError. A picked gender is written straight into the shared data
 * holder, and the presenter later adds the name and birthday to the same holder.
 */
package com.vk.auth.entername

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpDataHolder
import com.vk.auth.main.SignUpRouter
import com.vk.auth.screendata.EnterProfileScreenData
import com.vk.core.serialize.Serializer
import com.vk.superapp.core.api.models.VkGender
import games.my.cloud.tv.R
import textwatcher.onChange

/**
 * The sign-up profile screen: first and last name and the birthday (dd.mm.yyyy, the dots put in
 * as the user types). Continue hands the fields to [EnterProfilePresenter].
 */
class EnterProfileFragment : BaseAuthFragment<EnterProfilePresenter>(), EnterProfileView {

    lateinit var firstNameView: EditText
    lateinit var lastNameView: EditText
    lateinit var nameErrorView: TextView
    lateinit var separator: View
    lateinit var birthDayView: EditText
    lateinit var birthDayErrorView: TextView
    lateinit var genderView: TextView
    var continueButton: View? = null

    /** The date picked as a whole; EMPTY while the user types it. */
    var birthday: SimpleDate = SimpleDate.EMPTY

    /** The text of the picked date; empty while the user types it. */
    var birthdayText: String = ""

    /** A birthday fault waiting to be shown when the field is complete or left. */
    var pendingBirthdayError: EnterProfileContract.BirthdayErrorType? = null

    override fun createPresenter(savedInstanceState: Bundle?): EnterProfilePresenter {
        val args = requireArguments()
        val screenData = args.getParcelable<Serializer.StreamParcelableAdapter>(KEY_SCREEN_DATA) as EnterProfileScreenData
        // The holder comes from the arguments when newInstance was given one, else from the
        // configured sign-up strategy, else a new empty holder; whatever is used here receives the
        // gender and the presenter's saved fields.
        val dataHolder = args.getParcelable<SignUpDataHolder>(KEY_DATA_HOLDER) ?: AuthLib.configOrNull?.signUpStrategy?.dataHolder ?: SignUpDataHolder()
        // The router is the host activity when it is a SignUpRouter, else the configured one; it
        // can be null, and then a passed check saves the data without moving the flow on.
        return EnterProfilePresenter(screenData, dataHolder, activity as? SignUpRouter ?: AuthLib.configOrNull?.signUpRouter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.vk_auth_enter_profile_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firstNameView = view.findViewById(R.id.first_name)
        lastNameView = view.findViewById(R.id.last_name)
        nameErrorView = view.findViewById(R.id.name_error)
        separator = view.findViewById(R.id.name_separator)
        birthDayView = view.findViewById(R.id.birthday)
        birthDayErrorView = view.findViewById(R.id.birthday_error)
        continueButton = view.findViewById(R.id.continue_btn)
        genderView = view.findViewById(R.id.gender)
        // Assigning filters replaces any set by the layout, so each field keeps only the filter
        // given here.
        firstNameView.filters = arrayOf<InputFilter>(NAME_FILTER)
        lastNameView.filters = arrayOf<InputFilter>(NAME_FILTER)
        birthDayView.filters = arrayOf<InputFilter>(BirthdayInputFilter(this))
        // Only the birthday field gets this focus listener; the name fields have none.
        birthDayView.onFocusChangeListener = EnterFieldFocusListener(this, 0)
        val resetNameError = NameErrorResetAction(this)
        // One shared action runs on edits of either name field, because both report faults in the
        // single nameErrorView.
        firstNameView.onChange(resetNameError)
        lastNameView.onChange(resetNameError)
        val screenData = presenter.screenData
        // FULL_NAME shows only the first-name field, FIRST_AND_LAST_NAME shows both and
        // WITHOUT_NAME shows neither; the separator and error view are left as the layout has
        // them.
        val showName = screenData.requiredNameType != RequiredNameType.WITHOUT_NAME
        firstNameView.visibility = if (showName) View.VISIBLE else View.GONE
        lastNameView.visibility =
            if (screenData.requiredNameType == RequiredNameType.FIRST_AND_LAST_NAME) View.VISIBLE else View.GONE
        birthDayView.visibility = if (screenData.needBirthday) View.VISIBLE else View.GONE
        genderView.visibility = if (screenData.needGender) View.VISIBLE else View.GONE
        // Shows the gender already in the holder, so a screen rebuilt over the same holder keeps
        // the earlier pick.
        showGender(presenter.dataHolder.gender)
        genderView.setOnClickListener {
            GenderBottomSheetController(requireContext(), { gender: VkGender ->
                presenter.dataHolder.gender = gender
                showGender(gender)
            }, presenter.dataHolder.gender).show()
        }
        // The button may be missing from the layout, and then the form has no continue action.
        continueButton?.setOnClickListener { i2(this) }
        // Attached only after every view is bound, since the presenter may call the show methods
        // as soon as it has the view.
        presenter.attachView(this)
    }

    override fun showBirthdayError(type: EnterProfileContract.BirthdayErrorType) {
        // A fault that is shown is no longer pending, so clearing it keeps it from being shown a
        // second time.
        pendingBirthdayError = null
        birthDayErrorView.setText(type.stringResId)
        birthDayErrorView.visibility = View.VISIBLE
    }

    override fun showServerError(error: ServerErrorType) {
        // Server faults share the name's error line.
        nameErrorView.text = error.text
        nameErrorView.visibility = View.VISIBLE
    }

    /** The picked gender's name; the hint while none is picked. */
    fun showGender(gender: VkGender) {
        genderView.text = when (gender) {
            VkGender.MALE -> getString(R.string.vk_auth_sign_up_gender_male)
            VkGender.FEMALE -> getString(R.string.vk_auth_sign_up_gender_female)
            else -> null
        }
    }

    override fun showNameError() {
        nameErrorView.setText(R.string.vk_auth_sign_up_enter_name_required)
        nameErrorView.visibility = View.VISIBLE
    }

    companion object {
        private const val KEY_SCREEN_DATA = "screenData"
        private const val KEY_DATA_HOLDER = "___VkAuthLib_SignUpDataHolder___"

        /** Keeps letters, digits and marks of a name; drops emoji and other symbols. */
        @JvmField
        val NAME_FILTER = NameInputFilter()

        /** Where the dots of dd.mm.yyyy stand. */
        @JvmField
        val dotPositions: Set<Int> = setOf(2, 5)

        /** The continue click: hands the typed fields to the presenter. */
        @JvmStatic
        fun i2(fragment: EnterProfileFragment) {
            // Both error lines are hidden first, so after the presenter's check only the fault it
            // finds is visible.
            fragment.nameErrorView.visibility = View.GONE
            fragment.birthDayErrorView.visibility = View.GONE
            fragment.presenter.onContinue(
                fragment.firstNameView.text.toString(),
                fragment.lastNameView.text.toString(),
                fragment.birthDayView.text.toString()
            )
        }

        @JvmStatic
        fun newInstance(screenData: EnterProfileScreenData, dataHolder: SignUpDataHolder?): EnterProfileFragment =
            EnterProfileFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_SCREEN_DATA, screenData)
                    // With no holder the key stays absent, and createPresenter then uses its
                    // fallbacks.
                    if (dataHolder != null) putParcelable(KEY_DATA_HOLDER, dataHolder)
                }
            }
    }
}

/** The error look of a field of this screen (its fields are [com.vk.auth.ui.VkAuthErrorStatedEditText]). */
internal fun EditText.setErrorState(error: Boolean) {
    (this as? com.vk.auth.ui.VkAuthErrorStatedEditText)?.setErrorState(error)
}
