/*
 * Dialog click handler that uses the chosen item index to look up an action key in actions: open
 * runs the callback, while copy puts linkText on the clipboard and shows a toast.
 */
package com.vk.core.view

import android.content.Context
import android.content.DialogInterface
import android.text.ClipboardManager
import android.widget.Toast
import games.my.cloud.tv.R
import java.util.ArrayList

class LinkActionListener(
    private val actions: ArrayList<String>,
    private val openListener: Function0<Unit>,
    private val context: Context,
    private val linkText: String
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
            // which must be a valid index into actions, and keys other than open and copy do
            // nothing.
            when (actions[which]) {
                "open" -> openListener()
                "copy" -> {
                val clipboard: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setText(linkText)
                Toast.makeText(context, R.string.vk_text_copied, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
