package miniapp

import com.vk.superapp.api.dto.app.WebApiApplication

/** The running mini app as its screen logic hands it on: the app and the address it was opened at. */
class MiniAppBridge(val app: WebApiApplication, val url: String?)
