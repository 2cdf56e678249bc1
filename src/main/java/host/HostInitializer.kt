/*
 * Reads a saved host at construction and stores the result in k_2.a, after setting up Preference
 * with the application. It also collects listeners in an untyped list and reads them back as
 * string callbacks.
 */
package host

import android.app.Application
import androidx.compose.foundation.text.m_2
import androidx.compose.runtime.b_2
import com.vk.api.sdk.k_2
import com.vk.core.preference.Preference

class HostInitializer(context: Application) {
    val textFieldState = m_2()
    val pendingItems = ArrayList<Any>()

    /** Told of each new API host (SuperappApiCore.setHost); kept in [pendingItems]. */
    @Suppress("UNCHECKED_CAST")
    val listeners: List<(String) -> Unit> get() = pendingItems as List<(String) -> Unit>

    fun addListener(listener: (String) -> Unit) {
        pendingItems.add(listener)
    }

    init {
        Preference.d(context)
        val host = b_2.h(Preference.c("com.vk.superapp.core.host", "vk_sak_core_host"))
        // A null result leaves k_2.a as it was.
        if (host != null) {
            k_2.a = host
        }
    }
}
