/*
 * Adapts one handler object to three callback interfaces, and each method casts the handler to the
 * type it needs, so only the method matching the handler's real type can be called without a
 * ClassCastException.
 */
package ads

import androidx.core.widget.NestedScrollView
import func.ThrowingFunction

class CallbackAdapter(@JvmField val handler: Any) :
    com.my.target.t_2.b_2.a_2,
    NestedScrollView.c_2,
    ThrowingFunction {

    override fun apply(obj: Any): List<*> {
        @Suppress("UNCHECKED_CAST")
        val function = handler as Function1<Any?, Any?>
        return function.invoke(obj) as List<*>
    }

    override fun a(scrollView: NestedScrollView, scrollY: Int) {
        val fragment = handler as com.vk.auth.init.exchange2.d_2
        fragment.i2()
    }
}
