package com.vk.auth.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.auth.enterphone.choosecountry.Country
import games.my.cloud.tv.R

/**
 * The phone field of the sign-in screens: the chosen country's code and the number typed after it.
 * The frame shows whether the number field has focus; [focusChangeListeners] hear each change.
 */
class VkAuthPhoneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val countryCodeView: TextView
    val phoneInput: EditText

    /** Told of every focus change of the number field, in the order they were added. */
    val focusChangeListeners = ArrayList<(Boolean) -> Unit>()

    /** Whether the empty number field shows its hint. */
    var hintEnabled: Boolean = true
        set(value) {
            field = value
            phoneInput.hint = if (value) context.getString(R.string.vk_auth_phone_hint) else null
        }

    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.vk_auth_phone_view, this)
        countryCodeView = findViewById(R.id.vk_auth_phone_country_code)
        phoneInput = findViewById(R.id.vk_auth_phone_input)
        hintEnabled = true
        updateFocusState(false)
        phoneInput.onFocusChangeListener = PhoneFocusListener(this)
    }

    /** Shows [country]'s dialling code before the number. */
    fun setCountry(country: Country) {
        countryCodeView.text = "+" + country.phoneCode
    }

    /** Called when the country code is tapped (to pick another country). */
    fun setChooseCountryClickListener(listener: () -> Unit) = countryCodeView.setOnClickListener { listener() }

    /** Draws the frame as focused or not. */
    fun updateFocusState(hasFocus: Boolean) {
        setBackgroundResource(if (hasFocus) R.drawable.vk_auth_bg_edittext_stated else R.drawable.vk_auth_bg_edittext_default)
    }

    /** The same as [updateFocusState], under the name the fast-login screen uses. */
    fun updateFocus(hasFocus: Boolean) = updateFocusState(hasFocus)
}
