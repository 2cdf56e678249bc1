/*
 * Shows a row of single-character code cells whose number is set through count. Each cell's text
 * watcher is added once per EditText. It writes a typed character into the VkCheckEditText code
 * buffer at the cell's layout position, moves the selection, mirrors the buffer into codeField and
 * clears any shown error. Longer text counts as a paste spread across the cells. Binding also
 * attaches the backspace listener and sets side margins from the screen width.
 */
package com.vk.auth.verification.base.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.hide
import com.vk.core.extensions.setMargins
import com.vk.core.util.Screen
import games.my.cloud.tv.R
import textwatcher.onChange

class VkCheckEditTextAdapter(val inputCallback: VerificationInputMarker) : RecyclerView.Adapter<VkCheckEditTextAdapter.VkCheckEditTextViewHolder>() {

    /**
     * Number of code cells shown; the paste branch also uses it as the length of buffer to clear.
     */
    var count: Int = 0

    /**
     * Always 0, so binding position 0 requests focus for that cell.
     */
    val focusedPosition: Int = 0

    override fun getItemCount(): Int {
        return count
    }

    override fun onBindViewHolder(holder: VkCheckEditTextViewHolder, position: Int) {
        if (focusedPosition == position) {
            holder.isCodeComplete()
        }

        val viewHolderEditText = holder.getView()

        // Views are recycled, so the tag marks an EditText that already has its watcher and keeps
        // a rebind from adding another one.
        if (viewHolderEditText.getTag(R.id.code_edit_text) == null) {
        viewHolderEditText.setTag(R.id.code_edit_text, true)
        viewHolderEditText.onChange { text ->
            val textString = text.toString()
            val layoutPosition = holder.layoutPosition
            val inputCallback = (holder.inputCallback as VkCheckEditText)
            val builder = inputCallback.codeBuilder

            if (textString.length > 1) { // ignore internal logic and paste new string
                // Empties the buffer before the pasted characters are written into the cells, one
                // per cell, up to the shorter of the two lengths.
                builder.delete(0, inputCallback.adapter.count)
                inputCallback.inputViews().forEachIndexed { index, inputView ->
                    if (inputView != null && index < textString.length) {
                        inputView.setCodeText(textString[index].toString())
                    }
                }
            } else {
                if (textString.isEmpty()) {
                    if (layoutPosition < builder.length) builder.deleteCharAt(layoutPosition)
                    inputCallback.selectPosition(position = layoutPosition)
                } else {
                    // Clamps the insert index to the buffer end: with buffer "12" and a cell at
                    // position 4, the character goes in at index 2.
                    val insertAt = layoutPosition.coerceAtMost(builder.length)
                    builder.replace(insertAt, insertAt, textString)
                    inputCallback.selectPosition(position = layoutPosition + 1)
                }
                inputCallback.codeField.setText(builder.toString())

                if (inputCallback.hasError) {
                    // turn off error
                    inputCallback.hasError = false
                    inputCallback.errorView.hide()
                    // hasError is already false here, so every cell gets the normal background.
                    inputCallback.inputViews().forEach { it?.setCodeInputEnabled(inputCallback.hasError) }
                }
            }
        }
        }

        viewHolderEditText.setOnKeyListener(BackspaceKeyListener(holder))

        // Dividing pixels by density gives the width in dp, e.g. 1080 px at density 3 is 360,
        // above 320, so 4 dp margins are used.
        val display = Screen.displaySize(viewHolderEditText.context)
        val displayWidthPx = (display.x / Screen.density()).toInt()
        val displayHeightPx = (display.y / Screen.density()).toInt()
        if (displayWidthPx > 320) {// large display
            viewHolderEditText.setMargins(Screen.dp(4f),  0,  Screen.dp(4f),  0)
        } else {
            viewHolderEditText.setMargins(Screen.dp(3f),  0,  Screen.dp(3f),  0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VkCheckEditTextViewHolder {
        return VkCheckEditTextViewHolder(parent, inputCallback)
    }

    class VkCheckEditTextViewHolder(parent: ViewGroup, val inputCallback: VerificationInputMarker) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.vk_auth_check_edit_text_input, parent, false)), CodeInputView {

        val editText: EditText = itemView.findViewById(R.id.code_edit_text)

        override fun setCodeInputEnabled(isInputEnabled: Boolean) {
            // true selects the error background and false the plain one.
            val bgResId = if (isInputEnabled) R.drawable.vk_auth_bg_edittext_error else R.drawable.vk_auth_bg_edittext
            editText.setBackgroundResource(bgResId)
        }

        override fun isCodeComplete(): Boolean {
            return editText.requestFocus()
        }

        override fun isCodeEmpty(): Boolean {
            return getView().text.isNotEmpty()
        }

        override fun setCodeText(text: String) {
            getView().setText(text)
        }

        override fun getView(): EditText {
            return editText
        }

        override fun requestFocus(): Boolean {
            return editText.requestFocus()
        }

        override fun setEnabled(isEnabled: Boolean) {
            editText.setEnabled(isEnabled)
        }
    }
}
