/*
 * Turns each error passed to errorHandler into a LibraryUpdateEvent.Error posted on events, for
 * the fragment to handle.
 */
package games.my.cloud.feature_library.update

import dagger.hilt.android.lifecycle.HiltViewModel
import games.my.cloud.base.BaseViewModel
import javax.inject.Inject

@HiltViewModel
class LibraryUpdateViewModel @Inject constructor(
) : BaseViewModel<LibraryUpdateEvent>() {
    public override val errorHandler: (Throwable) -> Unit = {
        events.setValue(LibraryUpdateEvent.Error(it))
    }
}
