package sheetlisteners

/** A modal sheet's button listener, under the name the sheet's callers use. */
typealias OnButtonClickListener = modal.ButtonAction
