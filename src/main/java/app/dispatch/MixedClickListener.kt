/*
 * Dispatches clicks by the opcode fixed at construction, casting target to the type each branch
 * needs, so a mismatched pair throws on click.
 */
package app.dispatch

import android.view.View
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.vk.auth.ui.password.migrationpassword.VkcMigrationPasswordView
import games.my.cloud.feature_search.FilterFragment

class MixedClickListener(val target: Any, val opcode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (opcode) {
            0 -> {
                val holder = target as StyledPlayerControlView.f_2
                // The position is read when the click happens, not when the listener was created.
                val idx = holder.adapterPosition
                val pv = holder.`this$0`
                // Position 0 passes x0 and position 1 passes D0 to pv.d; every other position
                // closes y0 instead.
                when (idx) {
                    0 -> pv.d(pv.x0)
                    1 -> pv.d(pv.D0)
                    else -> pv.y0.dismiss()
                }
            }
            1 -> {
                // passes the entered password on
                val view = target as VkcMigrationPasswordView
                view.u.b(view.s.getPassword())
            }
            else -> {
                // sets the three flags back to false, then refreshes
                val f = target as FilterFragment
                // The keyboard is hidden first, then the flags are cleared, and updateApplyEnabled
                // is called only after all three writes.
                f.hideKeyboard()
                val model = f.viewModel
                model.mutableIsReset.l(false)
                model.mutableIsShowAll.l(false)
                model.mutableIsSearching.l(false)
                model.updateApplyEnabled()
            }
        }
    }
}
