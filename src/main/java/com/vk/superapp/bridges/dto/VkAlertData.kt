package com.vk.superapp.bridges.dto

import android.view.View

/** An alert that the SDK asks the host's UI router to show. */
sealed class VkAlertData {

    /** A button of the alert: its text and what it stands for. */
    class AlertAction(val text: String, val payload: Any?)

    /** A plain alert: a title, a message and up to three buttons. */
    open class Default(
        val title: String?,
        val message: String?,
        val type: String? = null,
        val positive: AlertAction? = null,
        val negative: AlertAction? = null,
        val neutral: AlertAction? = null
    ) : VkAlertData()

    /** A plain alert with an OK button and an optional cancel button. */
    class Dialog(
        title: String?,
        message: String?,
        ok: AlertAction?,
        cancel: AlertAction? = null
    ) : Default(title, message, null, ok, cancel, null)

    /** An alert that shows a view of the caller's own. */
    class Custom(val view: View) : VkAlertData()
}
