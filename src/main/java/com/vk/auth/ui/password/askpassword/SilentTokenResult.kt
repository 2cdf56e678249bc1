/*
 * Result variant that wraps an extended silent token.
 */
package com.vk.auth.ui.password.askpassword

import tokens.AuthExtendedSilentToken

class SilentTokenResult(
    val authExtendedSilentToken: AuthExtendedSilentToken
) : AskPasswordResult()
