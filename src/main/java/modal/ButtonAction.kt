package modal

/**
 * What a modal sheet's button does when it is pressed; told which button it was
 * (DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL).
 */
fun interface ButtonAction {
    fun onClick(which: Int)
}
