/*
 * Base for display modes that look up a referrer for a view and bind data to it, with no-op
 * defaults for the optional hooks. The mode field controls toString: mode 3 prints only the simple
 * class name.
 */
package app.display

import android.graphics.Typeface
import android.view.View
import binding.AndroidLogger as Referrer

abstract class AbstractDisplayMode {
    open fun getKeys(): Set<*> = emptySet<Any>()
    open fun onReferrer(ref: Referrer, data: Any, isRefresh: Boolean) {}
    abstract fun findReferrer(view: View): Referrer
    abstract fun bind(ref: Referrer, data: Any)
    open fun setPosition(pos: Int) {}
    open fun applyFont(typeface: Typeface?, isApply: Boolean) {}

    @JvmField
    var mode: Int

    constructor(mode: Int) {
        this.mode = mode
    }

    constructor(flags: Int, extra: Int) {
        // A flags value of 4 gives mode 4; any other value, such as 0, gives mode 3.
        this.mode = if (flags != 4) 3 else 4
    }

    open fun getTimeout(): Long = -1

    override fun toString(): String {
        return when (mode) {
            3 -> javaClass.simpleName
            else -> super.toString()
        }
    }
}
