package com.vk.core.ui.bottomsheet

import modal.ButtonAction

/** A button action made from a function of the button index. */
class FunctionButtonAction(private val action: (Int) -> Unit) : ButtonAction {
    override fun onClick(which: Int) = action(which)
}
