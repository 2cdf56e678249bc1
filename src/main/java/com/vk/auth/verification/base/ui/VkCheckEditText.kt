package com.vk.auth.verification.base.ui

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import games.my.cloud.tv.R

/**
 * The code entry of the check screens: one cell per digit ([VkCheckEditTextAdapter] fills
 * [codeBuilder] as the user types or pastes), the whole code in [codeField] (the screen watches
 * it), and an error line under the cells.
 */
class VkCheckEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), VerificationInputMarker {

    /** The digits typed so far, cell by cell. */
    val codeBuilder = StringBuilder()

    val adapter = VkCheckEditTextAdapter(this)

    val recyclerView = CellsRecyclerView(context)

    /** Holds the whole code; not shown. */
    val codeField = EditText(context)

    val errorView = TextView(context)

    var hasError = false

    init {
        orientation = VERTICAL
        recyclerView.id = R.id.vk_check_code_cells
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        addView(recyclerView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        codeField.id = R.id.vk_check_code_field
        codeField.inputType = InputType.TYPE_CLASS_NUMBER
        codeField.visibility = View.GONE
        addView(codeField, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        errorView.id = R.id.vk_check_code_error
        errorView.setTextColor(context.getColor(R.color.vk_auth_check_error))
        errorView.visibility = View.GONE
        addView(errorView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** The number of cells; a new length starts an empty code. */
    fun setDigitsNumber(count: Int) {
        if (count == adapter.count) return
        adapter.count = count
        codeBuilder.clear()
        codeField.setText("")
        adapter.notifyDataSetChanged()
    }

    /** The cells that are laid out now, by position (null for one not laid out). */
    fun inputViews(): List<CodeInputView?> =
        (0 until adapter.count).map { recyclerView.findViewHolderForAdapterPosition(it) as? CodeInputView }

    /** Moves the focus to the cell at [position], when there is one. */
    fun selectPosition(position: Int) {
        if (position in 0 until adapter.count) {
            (recyclerView.findViewHolderForAdapterPosition(position) as? CodeInputView)?.requestFocus()
        }
    }

    /** The code as typed. */
    fun getCode(): String = codeBuilder.toString()

    /** Puts [code] into the cells, one digit each, as typing them would. */
    fun setCode(code: String) {
        clear()
        val inputs = inputViews()
        code.take(adapter.count).forEachIndexed { index, digit -> inputs[index]?.setCodeText(digit.toString()) }
    }

    /** Empties the cells (the last first, as backspace does) and the code. */
    fun clear() {
        inputViews().asReversed().forEach { if (it != null && it.getView().text.isNotEmpty()) it.setCodeText("") }
        codeBuilder.setLength(0)
        codeField.setText("")
    }

    /** Shows [message] under the cells and marks them; the next digit typed takes it away. */
    fun showError(message: String) {
        hasError = true
        errorView.text = message
        errorView.show()
        inputViews().forEach { it?.setCodeInputEnabled(true) }
    }

    fun hideError() {
        hasError = false
        errorView.hide()
        inputViews().forEach { it?.setCodeInputEnabled(false) }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        inputViews().forEach { it?.setEnabled(enabled) }
    }

    /** The cells' list; [F] finds the cell at a position, as the backspace handler asks. */
    class CellsRecyclerView(context: Context) : RecyclerView(context) {
        fun F(position: Int): ViewHolder? = findViewHolderForAdapterPosition(position)
    }
}
