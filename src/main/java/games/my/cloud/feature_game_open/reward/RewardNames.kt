package games.my.cloud.feature_game_open.reward

import games.my.cloud.feature_settings.payment_picker.PaymentPickerFragment

/** The payment picker's delete mode, as the shared button listener switches it (false leaves it). */
internal fun PaymentPickerFragment.deleteCard(deleteMode: Boolean) = setDeleteMode(deleteMode)
