package com.vk.auth.main

import android.content.Context
import com.vk.internal.core.ui.search.BaseVkSearchView

/**
 * The host's look for the sign-in screens, handed to the library's config by its Builder.
 */
interface VkAuthUiManager {

    /** The search field the sign-in screens put in their search slot (the country picker's). */
    fun createSearchView(context: Context): BaseVkSearchView = BaseVkSearchView(context)
}
