/*
 * A factory function that builds a new default validation router for the given activity each time
 * it is invoked.
 */
package com.vk.auth.main

import androidx.fragment.app.FragmentActivity
import com.vk.auth.handlers.DefaultValidationRouter as VkExtraValidationAuthActivityRouter

internal object ExtraValidationRouterFactory : (FragmentActivity) -> VkExtraValidationAuthActivityRouter {

    override fun invoke(activity: FragmentActivity) = VkExtraValidationAuthActivityRouter(activity)
}
