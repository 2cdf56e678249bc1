package com.vk.core.ui.bottomsheet

/** Told once a modal sheet has been closed, whichever way it was closed. */
fun interface ScheduleCallback {
    fun onClosed()
}
