/*
 * Base dialog fragment whose body is a ComposeView built in onCreateDialog and placed in a
 * platform AlertDialog, with Content wrapped in CloudTheme and a padded, brand-colored Surface.
 * getDialogType picks the window styling. CENTER, the default, insets a centered background
 * horizontally, while BOTTOM pins the window to the bottom edge with its own background and
 * animation. onCreateView creates no view of its own and only starts observing view-model events.
 */
package games.my.cloud.base

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import games.my.cloud.base.extentions.dpToPx
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.CloudTheme
import games.my.cloud.tv.R
import kotlin.math.min

abstract class BaseComposeModalDialog<S : BaseEvent> : DialogFragment() {

    /**
     * Open so a subclass can return BOTTOM; it is read once in onCreateDialog.
     */
    protected open fun getDialogType(): DialogType  = DialogType.CENTER

    enum class DialogType {
        BOTTOM,
        CENTER
    }

    protected abstract fun handleEvents(event: S)

    @Composable
    protected abstract fun Content()

    protected abstract val viewModel: BaseViewModel<S>

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Built here rather than in onCreateView because this ComposeView is the dialog's whole
        // content.
        val composeView = ComposeView(requireContext()).apply {
            setContent {
                CloudTheme {
                    Surface(
                        modifier = Modifier
                            .background(CloudPalette.brandPrimary)
                            .padding(horizontal = 24.dp, vertical = 24.dp),
                        color = CloudPalette.brandPrimary,
                        content = {
                            this@BaseComposeModalDialog.Content()
                        },
                    )
                }
            }
        }

        return AlertDialog
            .Builder(activity)
            .setView(composeView)
            .create()
            .also { dialog ->
                dialog.window?.let { window ->
                    val params = window.attributes

                    if (getDialogType() == DialogType.CENTER) {

                        // k is either a screen fraction (a Double, on tablets) or a fixed pixel
                        // count (an Int, on other devices); the when below tells the two apart by
                        // type.
                        val k = if (resources.getBoolean(R.bool.isTablet))
                            0.25
                        else
                            32.dpToPx()

                        val inset = when (k) {
                            is Double -> {
                                // A fraction of the shorter screen side; for example, a 1200x1920
                                // screen gives 1200 * 0.25 = 300 px per side.
                                val minSize = min(
                                    resources.displayMetrics.widthPixels,
                                    resources.displayMetrics.heightPixels
                                )
                                (minSize * k).toInt()
                            }
                            else -> k as Int
                        }

                        val original = ContextCompat.getDrawable(
                            dialog.context,
                            R.drawable.bg_modal_dialog_centered_no_inset
                        )

                        // Only the left and right edges are inset, by the same amount, so the
                        // background narrows horizontally.
                        window.setBackgroundDrawable(
                            InsetDrawable(
                                /* drawable = */ original,
                                /* insetLeft = */ inset,
                                /* insetTop = */ 0,
                                /* insetRight = */ inset,
                                /* insetBottom = */ 0,
                            )
                        )
                        params.windowAnimations = R.style.ModalDialogCenter
                    } else {
                        window.setBackgroundDrawable(
                            ContextCompat.getDrawable(
                                dialog.context,
                                R.drawable.bg_modal_dialog
                            )
                        )
                        params.gravity = Gravity.BOTTOM
                        params.windowAnimations = R.style.ModalDialogBottom
                    }
                    // Writing the attributes back is what applies the gravity and animation set on
                    // params.
                    window.attributes = params
                }
            }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val parent = super.onCreateView(inflater, container, savedInstanceState)

        // Observed with the fragment itself as owner, because super returns null and there is no
        // fragment view whose lifecycle could be used.
        viewModel.events.observe(this, ::handleEvents)

        return parent
    }
}
