package games.my.cloud.feature_settings

import android.content.res.Resources
import games.my.cloud.repositories.payments.RepoCard
import games.my.cloud.tv.R
import java.text.SimpleDateFormat
import java.util.Locale

/** Parses the server's session times (ISO date and time, UTC offset ignored). */
val parseDateFormat: Lazy<SimpleDateFormat> = lazy { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US) }

/** The product of a payment as shown in its details; an unknown product is shown as sent. */
fun productTypeName(productType: String?, resources: Resources): String = productType.orEmpty()

/** A payment's name as shown in the history; a missing name falls back to the plan title. */
fun String?.prettifyPaymentName(resources: Resources): String =
    if (isNullOrBlank()) resources.getString(R.string.settings_main_item_tariff, "") else trim()

/** The logo of a saved card. */
fun RepoCard.mapCardLogo(): Int = cardIconRes(this)

/** The logo of a saved card: one placeholder for every payment system. */
fun cardIconRes(card: RepoCard): Int = R.drawable.ic_settings_payment_info
