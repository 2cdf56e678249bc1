/*
 * Turns each throwable passed to errorHandler into a ScreenEvent.Error on the event stream.
 */
package games.my.cloud.feature_game_open.only_mail

import games.my.cloud.base.BaseViewModel

class OnlyMailViewModel : BaseViewModel<ScreenEvent>() {
    override val errorHandler: (Throwable) -> Unit = {
        events.setEvent(ScreenEvent.Error(it))
    }
}
