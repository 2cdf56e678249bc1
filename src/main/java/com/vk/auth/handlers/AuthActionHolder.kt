/*
 * Holds a FragmentActivity together with an auth action written as an extension on a
 * CodeObservable of AuthResult.
 */
package com.vk.auth.handlers

import androidx.fragment.app.FragmentActivity
import com.vk.auth.api.models.AuthResult
import app.reflect.overrides.CodeObservable

class AuthActionHolder(
    val activity: FragmentActivity,
    val authAction: (CodeObservable<AuthResult>.() -> Unit)
)
