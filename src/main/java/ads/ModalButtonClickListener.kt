/*
 * Routes a click to one of three handlers chosen by kind, and each handler casts owner and arg to
 * the types it needs. Kind 0 passes arg as an AdBanner together with the view's context. Kind 1
 * maps a click on one of three views of a ModalController to a DialogInterface button and may
 * dismiss the DialogFragment. Every other kind reports the GameViewItem's gameId to the holder.
 */
package ads

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.DialogFragment
import com.vk.core.ui.bottomsheet.internal.ModalController
import games.my.cloud.feature_library.adapters.GameViewHolder
import games.my.cloud.feature_library.adapters.GameViewItem

class ModalButtonClickListener(val kind: Int, val owner: Any, val arg: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (owner as com.my.target.c0_2).a.b(arg as AdBanner, null, v.context)
            1 -> {
                val fr = owner as ModalController
                val dialogFragment = arg as DialogFragment
                when {
                    // A click on any view other than fr.t, fr.w or fr.m matches no branch and does
                    // nothing.
                    v == fr.t -> {
                        // The view's tag picks the action: -1 notifies fr.u with BUTTON_POSITIVE
                        // before dismissing with dismissAllowingStateLoss, and -4 only dismisses.
                        // Any other tag is ignored, and dismissal in either case happens only when
                        // fr.I is true.
                        when (fr.t.tag) {
                            -1 -> {
                                fr.u?.onClick(
                                    DialogInterface.BUTTON_POSITIVE
                                )
                                if (fr.I) dialogFragment.dismissAllowingStateLoss()
                            }
                            -4 -> if (fr.I) dialogFragment.dismiss()
                        }
                    }
                    // This mirrors the branch above: -2 notifies fr.x with BUTTON_NEGATIVE, -5
                    // only dismisses, and both dismiss only when fr.I is true.
                    v == fr.w -> {
                        when (fr.w.tag) {
                            -2 -> {
                                fr.x?.onClick(
                                    DialogInterface.BUTTON_NEGATIVE
                                )
                                if (fr.I) dialogFragment.dismiss()
                            }
                            -5 -> if (fr.I) dialogFragment.dismiss()
                        }
                    }
                    // The third view has no tag check, so every click on it notifies fr.n with
                    // BUTTON_NEUTRAL.
                    v == fr.m -> {
                        fr.n?.onClick(
                            DialogInterface.BUTTON_NEUTRAL
                        )
                        if (fr.I) dialogFragment.dismiss()
                    }
                }
            }
            else -> (owner as GameViewHolder)
                .onGameClicked.invoke(
                    (
                            (arg as GameViewItem)
                                .gameId
                            ))
        }
    }
}
