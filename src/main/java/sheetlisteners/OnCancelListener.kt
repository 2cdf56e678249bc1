package sheetlisteners

/** Told when a modal sheet is cancelled (back key, outside tap or its close action). */
fun interface OnCancelListener {
    fun onCancel()
}
