package com.vk.auth

import android.content.Context
import com.vk.auth.main.AuthModel

/**
 * The part of an [AuthModel] every host shares: it holds the application context.
 */
abstract class BaseAuthModel(context: Context) : AuthModel {

    val appContext: Context = context.applicationContext ?: context
}
