/*
 * Wraps each throwable passed to errorHandler in ScreenState.Error and posts it to events.
 */
package games.my.cloud.base.common_screens

import games.my.cloud.base.BaseViewModel

class CommonSuccessViewModel : BaseViewModel<ScreenState>() {

    override val errorHandler: (Throwable) -> Unit = {
        events.postValue(ScreenState.Error(it))
    }
}
