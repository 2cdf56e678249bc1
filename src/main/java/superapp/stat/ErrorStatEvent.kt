package superapp.stat

import com.vk.auth.main.VkClientAuthLib
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.stat.sak.scheme.ErrorStatPayload
import statevent.StatEvent

/**
 * The stat event of an API error shown to the user: the screen it was shown on and what was shown.
 * send() hands it to the sign-in library's stat sender when its filter lets it through.
 */
class ErrorStatEvent(
    val screen: SchemeStatSak.EventScreen,
    val error: ErrorStatPayload
) : StatEvent {

    fun send() {
        val config = VkClientAuthLib.config?.registrationConfig ?: return
        if (config.eventFilter.accept(this, false)) config.eventSender.send(this)
    }

    override fun toString(): String = "ErrorStatEvent(screen=$screen, error=$error)"
}
