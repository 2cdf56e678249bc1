package games.my.cloud.base

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import kotlinx.coroutines.flow.s_2

/**
 * Lets view models drive navigation without holding a NavController.
 */
interface VmNavigation {
    fun navigate(
        resId: Int,
        args: Bundle? = null,
        navOptions: NavOptions? = null,
        navigatorExtras: Navigator.Extras? = null
    )
    fun navigateUp(): Boolean
    fun navigateBack()
    fun popBackStack()
    fun saveState(state: Any, fragmentTag: String?)
    /**
     * The state is looked up by fragmentTag, the same key that saveState uses. The tag may be
     * null.
     */
    fun <T> restoreState(fragmentTag: String?): LiveData<T>
    val eventFlow: s_2<*>
    val uiState: s_2<*>
    /**
     * Null is accepted here, and clearNavController detaches the controller.
     */
    fun setNavController(navController: NavController?)
    fun clearNavController()
    fun applyBundle(bundle: Bundle)
    fun <T> setResult(destinationId: Int, name: String)
    fun observeEvents(owner: LifecycleOwner, event: (Any?) -> Unit)
    fun reset()
}
