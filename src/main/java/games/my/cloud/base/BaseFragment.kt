/*
 * Base fragment that inflates a view binding in onCreateView, clears it in onDestroyView, and
 * routes view-model events to handleEvents for the life of the view.
 */
package games.my.cloud.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<T : ViewBinding, S : BaseEvent> : Fragment() {

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T

    protected abstract val viewModel: BaseViewModel<S>

    protected var _binding: T? = null
    /**
     * Throws outside the window from onCreateView to onDestroyView, where _binding is null.
     */
    val binding: T
        get() = _binding!!

    abstract fun handleEvents(baseEvent: S)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return bindingInflater.invoke(inflater, container, false).also { 
            _binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released because the fragment can outlive its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.events.observe(viewLifecycleOwner, ::handleEvents)
    }
}
