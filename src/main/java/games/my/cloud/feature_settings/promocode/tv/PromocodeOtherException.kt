/*
 * Carries the repository's message text, which the view model's errorHandler forwards unchanged
 * into an OTHER Fail event.
 */
package games.my.cloud.feature_settings.promocode.tv

class PromocodeOtherException(val text: String): Exception()
