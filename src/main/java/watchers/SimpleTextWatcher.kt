package watchers

import android.text.Editable
import android.text.TextWatcher

/** A text watcher whose three calls do nothing unless overridden (subclasses override only what they need). */
abstract class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) = Unit
}
