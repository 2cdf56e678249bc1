/*
 * Its errorHandler turns each Throwable into a HelpScreenEvent.Error through setEvent.
 */
package games.my.cloud.feature_settings.help

import games.my.cloud.base.BaseViewModel

class HelpViewModel : BaseViewModel<HelpScreenEvent>() {
  override val errorHandler: (Throwable) -> Unit = { setEvent(HelpScreenEvent.Error(it)) }
}
