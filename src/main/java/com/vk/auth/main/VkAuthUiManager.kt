package com.vk.auth.main

/**
 * The host's look for the sign-in screens, handed to the library's config by its Builder.
 */
interface VkAuthUiManager
