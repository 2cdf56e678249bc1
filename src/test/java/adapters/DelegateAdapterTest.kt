/*
 * Tests the delegate adapter: each item gets the view type of the delegate that accepts it,
 * holders are created and bound through the callbacks a BindingAdapter sets, recycling runs the
 * clear callback, and an item no delegate accepts makes getItemViewType throw. The private item
 * classes and the TextView binding exist only to build such delegates.
 */
package adapters

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.viewbinding.ViewBinding
import app.ui.binding2.BindingAdapter
import app.ui.binding2.BindingViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DelegateAdapterTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Two titles are the same item only when their text matches; contents compare by data-class
     * equality.
     */
    private data class Title(val text: String) : AdapterItem {
        override fun areItemsTheSame(other: AdapterItem) = other is Title && other.text == text
        override fun areContentsTheSame(other: AdapterItem) = other == this
    }

    private data class Count(val n: Int) : AdapterItem {
        /**
         * Any two Count items count as the same item whatever their n; only their contents differ.
         */
        override fun areItemsTheSame(other: AdapterItem) = other is Count
        override fun areContentsTheSame(other: AdapterItem) = other == this
    }

    /**
     * Neither delegate's predicate accepts Other, which is what the rejection test needs.
     */
    private object Other : AdapterItem {
        override fun areItemsTheSame(other: AdapterItem) = false
        override fun areContentsTheSame(other: AdapterItem) = false
    }

    private class TextBinding(private val view: TextView) : ViewBinding {
        override fun getRoot() = view
    }

    private class Adapter(vararg delegates: ItemDelegate) : DelegateAdapter(*delegates)

    /**
     * Builds a delegate from a predicate and a text function: onBind writes show(item) into the
     * TextView and onRecycle empties it, which the recycle assertion checks.
     */
    private fun <T : AdapterItem> textDelegate(accepts: (AdapterItem) -> Boolean, show: (T) -> String) =
        BindingAdapter<T, TextBinding>(
            { parent -> TextBinding(TextView(parent.context)) },
            accepts,
            { holder: BindingViewHolder<T, TextBinding> ->
                holder.onBind = { holder.binding.root.text = show(holder.requireItem()) }
                holder.onRecycle = { holder.binding.root.text = "" }
            }
        )

    @Test
    fun eachItemIsCreatedAndBoundByTheFirstDelegateThatAcceptsIt() {
        val adapter = Adapter(
            textDelegate<Title>({ it is Title }) { it.text },
            textDelegate<Count>({ it is Count }) { "n=${it.n}" },
        )
        adapter.setItems(listOf(Title("a"), Count(3)))
        val parent = FrameLayout(context)

        // View types follow delegate order: Title matches the first delegate (0), Count the second
        // (1).
        assertEquals(0, adapter.getItemViewType(0))
        assertEquals(1, adapter.getItemViewType(1))
        val holder = adapter.createViewHolder(parent, adapter.getItemViewType(1))
        adapter.bindViewHolder(holder, 1)
        assertEquals("n=3", (holder.itemView as TextView).text.toString())
        // Recycling runs onRecycle, so the bound "n=3" is cleared to "".
        adapter.onViewRecycled(holder)
        assertEquals("", (holder.itemView as TextView).text.toString())

        // After the list is replaced by a single Count, position 0 takes type 1, since the type
        // comes from the delegate and not the position.
        adapter.submitList(listOf(Count(4)))
        assertEquals(1, adapter.itemCount)
        assertEquals(1, adapter.getItemViewType(0))
    }

    @Test
    fun anItemNoDelegateAcceptsIsRejected() {
        val adapter = Adapter(textDelegate<Title>({ it is Title }) { it.text })
        adapter.setItems(listOf(Other))
        // Other matches no delegate, so asking for its view type throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { adapter.getItemViewType(0) }
    }
}
