/*
 * Error type carrying a message text, compared by that text.
 */
package com.vk.auth.entername

data class ServerErrorType constructor(val text : String) : ErrorType
