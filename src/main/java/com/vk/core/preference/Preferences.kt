package com.vk.core.preference

import android.content.SharedPreferences

/** The app's default preferences file (see [Preference.preferences]). */
typealias Preferences = SharedPreferences
