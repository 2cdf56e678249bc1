package textwatcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Runs [action] with the field's new text after each change of it. */
fun EditText.onChange(action: (CharSequence) -> Unit): TextWatcher {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable) = action(s)
    }
    addTextChangedListener(watcher)
    return watcher
}
