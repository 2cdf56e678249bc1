/*
 * Puts an optional NavController behind VmNavigation so view models can navigate, pass results
 * through back-stack SavedStateHandles and watch two StateFlows. setNavController sets the
 * controller and reset drops it. While it is null, navigation and result calls do nothing, and
 * observeResult returns a LiveData that never emits. restoreState queues a jump to the game card
 * and raises the loading flag, and the next canNavigateBack call runs that jump. navigate logs the
 * destination name, and it logs any thrown error instead of rethrowing it.
 */
package games.my.cloud.featureroot

import android.content.Context
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import games.my.cloud.base.BaseNavigation
import games.my.cloud.base.VmNavigation
import games.my.cloud.tv.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

internal class FeatureNavigator(
    private val context: Context
) : VmNavigation {

    private var navController: NavController? = null
    /**
     * Queue of (action or destination id, args) pairs, run in insertion order; each
     * canNavigateBack call takes one.
     */
    private val pendingNavigations = arrayListOf<Pair<Int, Bundle?>>()

    private val loadingState = MutableStateFlow<Boolean>(false)
    private val eventState = MutableStateFlow<BaseNavigation.Companion.SUPPORTED_EVENTS?>(null)

    override val eventFlow: StateFlow<Boolean> get() = loadingState.asStateFlow()

    override fun navigateUp() {
        navController?.let { navController ->
            if (navController.currentBackStack.value.isNotEmpty()) {
                // Popping the current destination inclusively removes only the top entry. The
                // empty check guards the non-null assertion on currentDestination.
                navController.popBackStack(navController.currentDestination!!.id, true)
            }
        }
    }

    override fun canNavigateBack(): Boolean {
        // Returns true after it runs a queued navigation. For example, after restoreState(bundle),
        // the first call opens the game card with that bundle and the second call returns false.
        return if (pendingNavigations.isNotEmpty()) {
            val pair = pendingNavigations.first()
            navigate(pair.first, pair.second)
            pendingNavigations.remove(pair)
            true
        } else false
    }

    override fun popBackStack() {
        eventState.value = null
        loadingState.value = false
    }

    override fun saveState(value: Any?, key: String) {
        // Writes to the previous screen: it reverses the stack, skips the current entry, then
        // takes the first entry that is not a NavGraph. If there is none, nothing is written.
        navController?.let { navController ->
            navController.currentBackStack.value.asReversed()
                .drop(1)
                .firstOrNull { it.destination !is NavGraph }
                ?.savedStateHandle
                ?.set(key, value)
        }
    }

    override fun restoreState(restoreBundle: Bundle?) {
        pendingNavigations.add(Pair(R.id.action_libraryFragment_to_gameCardFragment, restoreBundle))
        loadingState.value = true
    }

    override val uiState: StateFlow<BaseNavigation.Companion.SUPPORTED_EVENTS?> get() = eventState.asStateFlow()

    override fun setNavController(navController: NavController) {
        this.navController = navController
    }

    override fun clearNavController() {
        eventState.value = BaseNavigation.Companion.SUPPORTED_EVENTS.SettingsMainToNotifications
        loadingState.value = true
    }

    override fun <T> setResult(@IdRes backEntryId: Int, key: String) {
        val result = navController?.getBackStackEntry(backEntryId) ?: return
        result.savedStateHandle.remove<T>(key)
    }

    override fun <T> observeResult(key: String): LiveData<T> {
        return navController?.currentBackStackEntry?.let {
            val savedStateHandle = it.savedStateHandle

            if (savedStateHandle.contains(key)) {
                val currentValue = savedStateHandle.get<T>(key)
                savedStateHandle.getLiveData(key, currentValue)
            } else {
                savedStateHandle.getLiveData<T>(key)
            }
        } ?: EmptyLiveData()
    }

    override fun observeEvents(owner: LifecycleOwner, doOnResult: (Any) -> Unit) {

        //need to erase listener when : fragment destroyed
        @IdRes val id = R.id.gameCardFragment
        // Results are read from the game card entry. getBackStackEntry throws
        // IllegalArgumentException when that destination is not on the back stack.
        navController?.getBackStackEntry(id)?.let { navBackStackEntry ->
            val observer = SavedStateResultObserver(navBackStackEntry, doOnResult)
            navBackStackEntry.lifecycle.addObserver(observer)
            // The entry can outlive the owner, so ObserverRemover detaches the result observer
            // when the owner is destroyed.
            owner.lifecycle.addObserver(ObserverRemover(navBackStackEntry, observer))
        }
    }

    override fun reset() {
        navController = null
    }

    override fun navigate(
        resId: Int,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ) {
        try {
            navController?.navigate(resId, args, navOptions, navigatorExtras)

            // Runs only after navigate returns normally; if navigate throws, this log is skipped
            // and the error is logged instead.
            val message = NavDestination.getDisplayName(context, resId)
            Timber.d(message)

        } catch (t: Throwable) {
            Timber.e(t)
        }
    }

    private class EmptyLiveData<T> : LiveData<T>()
}
