/*
 * Creates a new SakFeatures around the given ToggleManager on each call.
 */
package com.vk.superapp.core

import com.vk.toggle.anonymous.SakFeatures
import com.vk.toggle.internal.ToggleManager

internal val AnonymousFeaturesProvider: (ToggleManager) -> SakFeatures = { SakFeatures(it) }
