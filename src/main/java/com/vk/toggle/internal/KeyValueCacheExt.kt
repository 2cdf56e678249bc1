package com.vk.toggle.internal

import app.storage2.KeyValueCache
import toggles.FeatureToggles

/** `cache[key] = toggle`, as the managers write it. */
internal operator fun KeyValueCache.set(key: String, toggle: FeatureToggles.Toggle) = put(key, toggle)
