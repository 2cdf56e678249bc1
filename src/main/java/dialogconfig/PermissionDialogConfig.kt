package dialogconfig

/**
 * What a permission sheet shows (an icon or a photo, title, subtitle, up to three buttons) and who
 * hears its answer; the router's showBottomSheet builds the sheet from it.
 */
class PermissionDialogConfig(
    val tag: String?,
    val iconRes: Int?,
    val photoUrl: String?,
    val isCircleImage: Boolean?,
    val title: String,
    val subtitle: String?,
    val positiveButton: Button?,
    val negativeButton: Button?,
    val neutralButton: Button?,
    val cancelListener: PermissionDialogCancelListener?,
    val isDividerVisible: Boolean = false,
) {

    /** A button: its text and what pressing it does. */
    class Button(val text: String, val listener: PermissionDialogListener?)

    /** What pressing a button does. */
    fun interface PermissionDialogListener {
        fun onClick()
    }

    interface ClickListener : PermissionDialogListener

    /** Told when the sheet is closed without a button. */
    fun interface PermissionDialogCancelListener {
        fun onCancel()
    }

    /** The three answers of a permission sheet. */
    interface Callback {
        fun onAccept()

        fun onDecline()

        fun onCancel()
    }

    /** A sheet's answers as the mini-app commands name them: accepting allows, declining denies. */
    interface Listener : Callback {
        fun onAllowed()

        fun onDenied()

        override fun onAccept() = onAllowed()

        override fun onDecline() = onDenied()
    }
}
