package games.my.cloud.feature_settings.promocode

import androidx.lifecycle.Observer

// Passes each observed value on to the wrapped function; index 0 is used by the promocode screen, other values by the tariff screen
class FunctionObserver(val index: Int, val function: (Any?) -> Unit) : Observer<Any?> {
	override fun onChanged(value: Any?) {
		// Both branches pass the value on unchanged, so index does not alter behaviour.
		when (index) {
			0 -> {
				function.invoke(value)
			}
			else -> {
				function.invoke(value)
			}
		}
	}
}
