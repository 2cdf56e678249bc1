/*
 * Adds or edits one identity card through a form built in code: a toolbar with a save item, a
 * radio group of labels, one value field and, for addresses only, numeric country and city fields.
 * The inner Screen presents these widgets to the presenter as a VkIdentityEditView. On start the
 * presenter loads labels for the type, and they come back through showLabels. A save or delete
 * that succeeds sets the KEY_SAVED result and pops the back stack.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.superapp.api.dto.identity.WebCity
import com.vk.superapp.api.dto.identity.WebCountry
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.browser.internal.ui.identity.IdentityCardResolver
import games.my.cloud.tv.R

/**
 * Adds a phone, an e-mail or an address card (args "type", "card_id" 0 for a new one): the user picks a label, types
 * the value (an address also its country's and city's ids) and saves from the toolbar; a saved card is told to the cards screen ([KEY_SAVED]) and the screen goes back.
 */
class VkIdentityEditFragment : Fragment() {
    /**
     * Must be declared before presenter: property initializers run in order, and the presenter
     * gets this screen when it is constructed.
     */
    private val screen = Screen()
    private val presenter = VkIdentityEditPresenterImpl(screen)
    /**
     * Read from the arguments on every access, so it throws until create() has set arguments
     * holding "type".
     */
    private val type get() = requireArguments().getString("type")!!
    /**
     * Kept parallel to the radio buttons: the button at index i stands for labels[i].
     */
    private var labels = emptyList<WebIdentityLabel>()
    private lateinit var labelGroup: RadioGroup
    private lateinit var valueView: EditText
    private lateinit var countryView: EditText
    private lateinit var cityView: EditText

    /** The screen as its presenter sees it. */
    private inner class Screen : VkIdentityEditView {
        override val context get() = this@VkIdentityEditFragment.context
        override val presenter get() = this@VkIdentityEditFragment.presenter
        override val type get() = this@VkIdentityEditFragment.type
        override val cardId get() = requireArguments().getInt("card_id")
        /**
         * No checked button gives checkedRadioButtonId -1, findViewById returns null, the index is
         * -1 and the label is null; with the third button checked, the index is 2 and the label is
         * labels[2].
         */
        override val label get() = labels.getOrNull(labelGroup.indexOfChild(labelGroup.findViewById(labelGroup.checkedRadioButtonId)))
        /**
         * Phone, email and street all read the same field; what the presenter does with it depends
         * on type.
         */
        override val phone get() = valueView.text.toString()
        override val email get() = valueView.text.toString()
        override val street get() = valueView.text.toString()
        /**
         * Text that is empty or not a number becomes id 0; for example "12" gives 12 and "" gives
         * 0.
         */
        override val country: WebCountry? get() = WebCountry("", "", "", countryView.text.toString().toIntOrNull() ?: 0)
        override val city: WebCity? get() = WebCity().apply { cityId = cityView.text.toString().toIntOrNull() ?: 0 }
        override val postalCode get() = ""

        override fun showProgress() = Unit

        override fun hideProgress() = Unit

        /**
         * Replaces the list and rebuilds the buttons in the same order, so the index mapping in
         * label stays true.
         */
        override fun showLabels(labels: List<WebIdentityLabel>) {
            this@VkIdentityEditFragment.labels = labels
            labelGroup.removeAllViews()
            labels.forEach { labelGroup.addView(RadioButton(requireContext()).apply { text = it.name }) }
        }

        override fun showApiError(error: VKApiException) {
            Toast.makeText(requireContext(), error.localizedMessage, Toast.LENGTH_SHORT).show()
        }

        /**
         * A deleted card ends the screen the same way a saved one does.
         */
        override fun onCardDeleted(card: WebIdentityCard) = onCardSaved(true)

        override fun onCardSaved(saved: Boolean) {
            // A failed save leaves the screen open so the user can retry.
            if (!saved) return
            // The type goes with the result so the cards screen knows which kind of card changed.
            setFragmentResult(KEY_SAVED, Bundle().apply { putString("type", type) })
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Assigns every lateinit view before onStart reads labelGroup.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val toolbar = Toolbar(context).apply {
            title = IdentityCardResolver.getTitle(context, type)
            menu.add(0, R.id.vk_identity_save, 0, R.string.vk_identity_save).setOnMenuItemClickListener(VkIdentityEditMenuListener(screen))
        }
        labelGroup = RadioGroup(context)
        valueView = EditText(context).apply { id = R.id.vk_identity_value }
        countryView = EditText(context).apply { id = R.id.vk_identity_country; setHint(R.string.vk_identity_country); inputType = InputType.TYPE_CLASS_NUMBER }
        cityView = EditText(context).apply { id = R.id.vk_identity_city; setHint(R.string.vk_identity_city); inputType = InputType.TYPE_CLASS_NUMBER }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(labelGroup)
            addView(valueView)
            // Other types never show country and city, so those read as id 0.
            if (type == "address") {
                addView(countryView)
                addView(cityView)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Loads only while the group is empty, so a restart that keeps the view does not reload.
        // No labels are passed in, hence the empty list.
        if (labelGroup.childCount == 0) presenter.loadLabels(type, arrayListOf())
    }

    override fun onDestroyView() {
        presenter.onDestroyView()
        super.onDestroyView()
    }

    companion object {
        const val KEY_SAVED = "identity_card_saved"

        /**
         * cardId 0 opens the form for a new card.
         */
        fun create(type: String, cardId: Int) = VkIdentityEditFragment().apply {
            arguments = Bundle().apply {
                putString("type", type)
                putInt("card_id", cardId)
            }
        }
    }
}
