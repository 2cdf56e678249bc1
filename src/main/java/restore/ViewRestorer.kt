/*
 * Replays a saved mini app view through a step counter. The first restoreView call only arms it
 * and the next call sends the events. Every later call returns at once.
 */
package restore

import android.net.Uri
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.browser.a_2
import com.vk.superapp.browser.internal.cache.b_2
import miniapp.view.MiniAppBrowserView
import org.json.JSONObject

class ViewRestorer(private val browser: a_2, private val presenter: MiniAppBrowserView.Host) {
    /**
     * The value is 1 before arming, 2 once armed and 4 when done.
     */
    private var restoreStep = 1

    /**
     * Восстанавливает сохраненное состояние MiniApp WebView
     */
    fun restoreView() {
        when (restoreStep) {
            // Первый вызов только переводит в следующий шаг
            1 -> { restoreStep = 2; return }

            // Восстановление уже выполнено
            4 -> return
        }

        val referrer = presenter.getReferrer()
        // The cast throws ClassCastException if the browser state is not a b_2.
        val bridgeJsApiImpl = browser.state as b_2
        if (bridgeJsApiImpl.a() && referrer != null) {
            val payload = JSONObject()
            val location = presenter.getLocation()?.value ?: bridgeJsApiImpl.a.j
            // Example: with location "a" and referrer x#b, a CHANGE_FRAGMENT event is sent with
            // location "b". A referrer that has no fragment sends an empty payload.
            if (location != Uri.parse(referrer).fragment && restoreStep != 3) {
                val fragment = Uri.parse(referrer).fragment
                if (fragment != null) {
                    payload.put("location", fragment)
                }
                // Пытаемся восстановить фрагмент url
                browser.a(JsApiEvent.CHANGE_FRAGMENT, payload)
            }
        }
        // Отсылаем миниаппу событие о восстановлении view
        browser.a(JsApiEvent.VIEW_RESTORE, JSONObject())
        // This is set after VIEW_RESTORE is sent, so every later call returns early.
        restoreStep = 4
    }
}
