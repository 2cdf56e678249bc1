package games.my.cloud.feature_tariff

/** The tariff screens call the formatters of Mappings.kt on the value itself. */
fun Long.formatDuration(): String = formatDuration(this)

fun Long.formatDate(): String = formatDate(this)
