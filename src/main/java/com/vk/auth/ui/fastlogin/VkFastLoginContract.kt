package com.vk.auth.ui.fastlogin

class VkFastLoginContract {

    /**
     * Only two toolbar modes exist; a when over it must cover both.
     */
    enum class ToolbarMode {
        VKC_LOGO, PHONE_TEXT
    }

}
