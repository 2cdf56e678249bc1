/*
 * Callback that, when invoked, resets the view model's server load to UNDEFINED.
 */
package games.my.cloud.feature_library

import games.my.cloud.repositories.user.ServerLoad

class `LibraryViewModelLoadQuality$1`(
    private val viewModel: LibraryViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.mutableServerLoad.value = ServerLoad.UNDEFINED
    }
}
