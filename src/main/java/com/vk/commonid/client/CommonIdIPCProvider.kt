package com.vk.commonid.client

/**
 * The provider of the common id shared between apps over IPC.
 */
class CommonIdIPCProvider {
    /** Holds the provider's shared instance marker. */
    class sakffru private constructor() {
        companion object {
            @JvmField
            val c = sakffru()
        }
    }
}
