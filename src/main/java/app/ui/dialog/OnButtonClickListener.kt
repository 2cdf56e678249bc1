package app.ui.dialog

/** A modal sheet's button listener, under the name the sign-in screens use. */
typealias OnButtonClickListener = modal.ButtonAction
