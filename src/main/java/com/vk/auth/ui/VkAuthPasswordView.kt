package com.vk.auth.ui

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import games.my.cloud.tv.R

/**
 * The password field of the sign-in screens: the field (a layout's own EditText child, else one made
 * here) and a toggle that shows or hides the typed password, visible while the field has focus.
 */
class VkAuthPasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var editText: EditText = EditText(context).apply {
        id = R.id.vk_password
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        hint = context.getString(R.string.vk_auth_password_hint)
    }
        private set

    val visibilityToggleView: ImageView = ImageView(context).apply {
        setImageResource(R.drawable.vk_auth_password_visibility_toggle)
        contentDescription = context.getString(R.string.vk_auth_password_show)
        visibility = View.GONE
    }

    /** The typed password. */
    val password: String
        get() = editText.text.toString()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(visibilityToggleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        visibilityToggleView.setOnClickListener { setPasswordShown(!visibilityToggleView.isActivated) }
        attachField()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // A layout that gives its own field keeps it; the one made here goes.
        val own = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is EditText && it !== editText } as EditText?
        if (own != null) {
            removeView(editText)
            editText = own
            own.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            removeView(visibilityToggleView)
            addView(visibilityToggleView)
            attachField()
        }
    }

    private fun attachField() {
        editText.onFocusChangeListener = PasswordFocusListener(this)
    }

    private fun setPasswordShown(shown: Boolean) {
        visibilityToggleView.isActivated = shown
        val selection = editText.selectionEnd
        editText.inputType = InputType.TYPE_CLASS_TEXT or
            if (shown) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
        editText.setSelection(selection.coerceAtLeast(0))
    }

    /** The field's frame (normal, focused or error). */
    fun setPasswordBackgroundId(@DrawableRes backgroundRes: Int?) {
        editText.setBackgroundResource(backgroundRes ?: R.drawable.vk_auth_bg_edittext_default)
    }

    /** [listener] runs after every edit of the password. */
    fun addTextChangeListener(listener: (String) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = listener(s.toString())
        })
    }
}
