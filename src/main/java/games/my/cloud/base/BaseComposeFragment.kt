/*
 * Base fragment whose UI is a ComposeView that renders the subclass's Content inside CloudTheme
 * and a Surface using the brand palette. Once the view exists, view-model events are observed for
 * the life of the view and passed to handleEvents.
 */
package games.my.cloud.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.CloudTheme

abstract class BaseComposeFragment<S : BaseEvent> : Fragment() {

    protected abstract fun handleEvents(event: S)

    @Composable
    protected abstract fun Content()

    protected abstract val viewModel: BaseViewModel<S>

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val parent = super.onCreateView(inflater, container, savedInstanceState)

        val child = ComposeView(requireContext()).apply {
            setContent {
                CloudTheme {
                    Surface(
                        modifier = Modifier.background(CloudPalette.brandSecondary),
                        color = CloudPalette.brandPrimary,
                        content = {
                            this@BaseComposeFragment.Content()
                        }
                    )
                }
            }
        }
        // The no-argument Fragment constructor supplies no layout, so super returns null and the
        // ComposeView is returned alone; if super returned a ViewGroup, the ComposeView would be
        // appended to it instead.
        return when (parent) {
            is ViewGroup -> parent.apply { addView(child) }
            else -> child
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so observation stops when the view is destroyed.
        viewModel.events.observe(viewLifecycleOwner, ::handleEvents)
    }
}
