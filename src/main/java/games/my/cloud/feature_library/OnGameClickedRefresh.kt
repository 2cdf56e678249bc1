/*
 * Refreshes the view model's tariff repository when invoked.
 */
package games.my.cloud.feature_library

class OnGameClickedRefresh(
    private val viewModel: LibraryViewModel
) {

    suspend operator fun invoke() {
        viewModel.tariffRepository.refresh()
    }

}
