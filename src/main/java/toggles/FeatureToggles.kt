/*
 * Exposes one ToggleManager object, whose manager property returns the object itself, along with
 * its data shapes: a versioned list of toggles and a factory that turns such a list into an
 * Observable.
 */
package toggles

import com.vk.toggle.internal.ToggleManager
import io.reactivex.rxjava3.core.Observable

object FeatureToggles : ToggleManager() {

    /** The app-wide toggle manager. */
    val manager: ToggleManager
        get() = this

    data class SupportedToggles(
        val version: Int,
        val toggles: List<Toggle>,
    )

    open class Toggle(
        val key: String,
        val value: String?,
        val enabled: Boolean,
    ) {
        /**
         * A toggle built from a key alone has a null value and is disabled.
         */
        constructor(key: String) : this(key, null, false)

        final override fun toString() = "Toggle(key='$key', enable=$enabled, value=$value)"
    }

    interface ToggleObservableFactory {
        fun createObservable(supportedToggles: SupportedToggles): Observable<SupportedToggles>
    }
}
