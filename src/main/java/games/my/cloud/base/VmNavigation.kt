package games.my.cloud.base

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.annotation.IdRes
import kotlinx.coroutines.flow.StateFlow
import games.my.cloud.tv.R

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
    fun navigateDefault(resId: Int, args: Bundle? = null) = navigate(resId, args)
    fun navigateUp()
    fun navigateBack() = navigateUp()
    fun canNavigateBack(): Boolean
    fun popBackStack()
    fun saveState(value: Any?, key: String)
    fun restoreState(restoreBundle: Bundle?)
    fun setPendingArguments(bundle: Bundle?) = restoreState(bundle)
    fun <T> observeResult(key: String): LiveData<T>
    val eventFlow: StateFlow<Boolean>
    val uiState: StateFlow<BaseNavigation.Companion.SUPPORTED_EVENTS?>
    fun setNavController(navController: NavController)
    fun attach(navController: NavController) = setNavController(navController)
    fun clearNavController()
    fun <T> setResult(@IdRes backEntryId: Int, key: String)
    fun observeEvents(owner: LifecycleOwner, doOnResult: (Any) -> Unit)
    fun reset()

    /**
     * Back from the screen [from]; with [to], on to that screen instead (the games grid is the
     * library).
     */
    fun navigateUp(@IdRes from: Int, @IdRes to: Int? = null) {
        when (to) {
            null -> navigateUp()
            R.id.gameGridFragment -> openDashboard()
            else -> navigate(to)
        }
    }

    /** Safe-Args form of navigate. */
    fun navigate(directions: androidx.navigation.NavDirections) = navigate(directions.actionId, directions.arguments)

    /** The home screen: the game library. */
    fun openDashboard() = navigate(R.id.action_global_libraryFragment)

    /** [navigateDefault] in the static form the click dispatchers call; [mask] names the defaults the call leaves out. */
    object DefaultArgs {
        @JvmStatic
        fun navigateDefault(navigation: VmNavigation, resId: Int, args: Bundle?, mask: Int) = navigation.navigateDefault(resId, args)
    }
}
