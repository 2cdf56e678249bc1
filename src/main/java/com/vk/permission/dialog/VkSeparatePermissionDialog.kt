/*
 * The sheet is built in code inside an inflated bottom_sheet_menu layout: a bold title, an
 * optional subtitle, then one CheckBox per item. selectedIds is the shared state. It is seeded
 * from each item's isSelected, kept current by the box listeners and read once when Allow is
 * tapped. listener is a plain field that is not saved, so a recreated fragment has none until the
 * host sets it again.
 */
package com.vk.permission.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.core.ui.bottomsheet.ModalBottomSheetDialog
import games.my.cloud.tv.R
import kotlinx.parcelize.Parcelize

/**
 * Asks which of several separate permissions to grant. The arguments give the asker's title and
 * subtitle ("arg_title", "arg_subtitle") and the rows ("arg_permission_items"); each row can be
 * checked and starts as its item's isSelected says, highlighted rows in bold. Allow tells
 * [listener] the ids of the checked rows and closes the sheet; cancelling it tells onCancel.
 */
class VkSeparatePermissionDialog : BottomSheetDialogFragment() {

    /**
     * onAccept gets a copy of the checked ids. onCancel comes only from cancelling the sheet,
     * never from the dismiss after Allow.
     */
    interface Listener {
        fun onAccept(permissionIds: Set<String>)

        fun onCancel()
    }

    /**
     * Parcelable so that a list of them can travel in the arguments under arg_permission_items.
     * isSelected only sets the starting check state.
     */
    @Parcelize
    data class PermissionItem(
        val id: String,
        val title: String,
        val subtitle: String,
        val isHighlighted: Boolean,
        val isSelected: Boolean
    ) : Parcelable

    var listener: Listener? = null

    /**
     * The ids of the checked rows, in the order they were seeded or checked.
     */
    private val selectedIds = LinkedHashSet<String>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = ModalBottomSheetDialog(requireContext(), theme)
        // Every view below is built with the dialog's themed context.
        val context = dialog.context
        val args = arguments ?: Bundle()
        // Inflated with no parent. Its menu_content, menu_confirm and menu_dismiss views are
        // filled or hidden below.
        val root = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_menu, null, false)
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        content.addView(TextView(context).apply {
            text = args.getString("arg_title")
            setTypeface(typeface, Typeface.BOLD)
            textSize = 20f
        })
        // A missing or empty subtitle adds no view.
        args.getString("arg_subtitle")?.takeIf { it.isNotEmpty() }?.let { subtitle ->
            content.addView(TextView(context).apply { text = subtitle })
        }
        // A missing list gives no rows.
        val items = BundleCompat.getParcelableArrayList(args, "arg_permission_items", PermissionItem::class.java).orEmpty()
        // Cleared first, so each new dialog starts again from the items' isSelected values.
        selectedIds.clear()
        items.forEach { item ->
            if (item.isSelected) selectedIds.add(item.id)
            content.addView(CheckBox(context).apply {
                // The subtitle goes on a second line only when it is not empty.
                text = if (item.subtitle.isEmpty()) item.title else "${item.title}\n${item.subtitle}"
                if (item.isHighlighted) setTypeface(typeface, Typeface.BOLD)
                isChecked = item.isSelected
                // Keeps selectedIds in step with the box; adding an id that is already there
                // changes nothing.
                setOnCheckedChangeListener { _, checked ->
                    if (checked) selectedIds.add(item.id) else selectedIds.remove(item.id)
                }
            })
        }
        root.findViewById<FrameLayout>(R.id.menu_content).addView(content)
        root.findViewById<TextView>(R.id.menu_confirm).apply {
            setText(R.string.vk_permission_dialog_allow)
            setOnClickListener {
                // Passes a copy, so later changes to selectedIds do not reach the listener's set.
                listener?.onAccept(LinkedHashSet(selectedIds))
                dismiss()
            }
        }
        // Only the confirm button stays visible.
        root.findViewById<View>(R.id.menu_dismiss).visibility = View.GONE
        dialog.setContentView(root)
        return dialog
    }

    /**
     * Calls super first, then tells the listener.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }
}
