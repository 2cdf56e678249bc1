/*
 * A provider function that always yields a null Application when invoked.
 */
package com.vk.superapp.logs

import android.app.Application

internal object NullProvider : () -> Application? { override fun invoke() = null }
