package toggles

import com.vk.toggle.internal.ToggleManager
import io.reactivex.rxjava3.internal.operators.observable.r_2

/**
 * Overrides of ToggleManager members are not shown here.
 */
object FeatureToggles : ToggleManager() {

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
         * A toggle built from a key alone is disabled and has no value.
         */
        constructor(key: String) : this(key, null, false)

        /**
         * Final, so subclasses cannot change this format.
         */
        final override fun toString() = "Toggle(key='$key', enable=$enabled, value=$value)"
    }

    interface ToggleObservableFactory {
        fun createObservable(supportedToggles: SupportedToggles): r_2
    }
}
