package com.vk.auth.ui.fastlogin

class VkFastLoginContract {

    /** What the presenter asks of the fast login view. */
    interface View : FastLoginView {
        fun setLoading(loading: Boolean)

        fun showError(message: String?)

        fun showErrorMessage(errorCode: Int, message: String?)

        /** Shows the state: the loaded accounts, or the phone and login fields. */
        fun showState(state: VkFastLoginState)
    }

    /**
     * Only two toolbar modes exist; a when over it must cover both.
     */
    enum class ToolbarMode {
        VKC_LOGO, PHONE_TEXT
    }

}
