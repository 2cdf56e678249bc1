package com.vk.auth.main

import android.content.Context
import com.vk.core.util.DeviceIdProvider

// Context holder for the device id provider
class DeviceIdContextProvider(@JvmField val context: Context) : DeviceIdProvider.Storage
