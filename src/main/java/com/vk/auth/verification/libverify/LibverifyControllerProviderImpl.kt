package com.vk.auth.verification.libverify

import com.vk.auth.main.LibverifyAuthFlowProvider

/**
 * The library's own [LibverifyAuthFlowProvider]; the config's Builder makes one.
 */
class LibverifyControllerProviderImpl : LibverifyAuthFlowProvider
