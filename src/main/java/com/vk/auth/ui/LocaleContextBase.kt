/*
 * Base sheet fragment whose base context is always wrapped with the accent theme, which subclasses
 * cannot override.
 */
package com.vk.auth.ui

import android.content.Context
import com.vk.superapp.ui.BaseShimmerSheetFragment
import app.ui2.withAccentTheme

abstract class LocaleContextBase : BaseShimmerSheetFragment() {

    final override fun wrapBaseContext(context: Context): Context {
        return context.withAccentTheme()
    }
}
