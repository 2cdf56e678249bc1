package com.vk.core.util

import android.view.View

/** Focuses the view and shows the keyboard for it. */
fun View.showIme() = ViewUtils.showKeyboard(this)
