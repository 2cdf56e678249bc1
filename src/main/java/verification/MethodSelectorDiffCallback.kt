/*
 * Tells ListAdapter which rows match and whether their content changed. b compares only a(), while
 * a also requires the same subclass and, for verification items, equal d and e.
 */
package verification

import androidx.recyclerview.widget.DiffUtil
import com.vk.auth.verification.method_selection.api.MethodSelectorItem

/**
 * Diff callback for method selector items
 */
internal class MethodSelectorDiffCallback : DiffUtil.ItemCallback<MethodSelectorItem>() {

    /**
     * Items of different subclasses never match. Two verification items with equal a() but
     * different e give false.
     */
    override fun a(oldItem: MethodSelectorItem, newItem: MethodSelectorItem): Boolean {
        return when (oldItem) {
            is MethodSelectorItem.RestoreType -> when (newItem) {
                is MethodSelectorItem.RestoreType -> oldItem.a() == newItem.a()
                is MethodSelectorItem.VerificationType -> false
            }

            is MethodSelectorItem.VerificationType -> when (newItem) {
                is MethodSelectorItem.RestoreType -> false
                is MethodSelectorItem.VerificationType ->
                    oldItem.a() == newItem.a() &&
                            oldItem.d == newItem.d &&
                            oldItem.e == newItem.e
            }

        }
    }

    /**
     * Compares a() across subclasses as well, with no class check.
     */
    override fun b(oldItem: MethodSelectorItem, newItem: MethodSelectorItem): Boolean =
        oldItem.a() == newItem.a()

}
