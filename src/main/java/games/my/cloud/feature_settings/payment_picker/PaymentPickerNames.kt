package games.my.cloud.feature_settings.payment_picker

import games.my.cloud.repositories.payments.RepoCard

/** The picker's name for the card chosen for payments (RepoCard.isActive). */
internal val RepoCard.isDefault: Boolean get() = isActive
