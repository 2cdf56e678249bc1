package games.my.cloud.feature_game_open.popup

import games.my.cloud.base.BaseViewModel

class PopUpViewModel : BaseViewModel<PopUpScreenEvent>() {

    /**
     * Wraps each throwable in an Error event and emits it through events for the fragment to
     * handle.
     */
    override val errorHandler: (Throwable) -> Unit = {
        events.setEvent(PopUpScreenEvent.Error(it))
    }

}
