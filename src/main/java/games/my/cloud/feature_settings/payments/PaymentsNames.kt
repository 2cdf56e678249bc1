package games.my.cloud.feature_settings.payments

import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.SingleLiveEvent
import games.my.cloud.base.UiEvent
import games.my.cloud.repositories.payments.RepoCard

/** The payments screen's name for the card chosen for payments (RepoCard.isActive). */
internal val RepoCard.active: Boolean get() = isActive

/** The payments screen's name for its view model's event stream. */
internal val <T : UiEvent> BaseViewModel<T>.stateData: SingleLiveEvent<T> get() = events

/** The payments screen's names for the empty-history flag and the rows above the history. */
internal val SettingsPaymentsViewModel.loadingFlag get() = loadingFlagData
internal val SettingsPaymentsViewModel.screenItems get() = screenItemsData
