/*
 * Signals a nonexistent code; the view model's errorHandler turns it into a DOESNOT_EXIST Fail
 * event.
 */
package games.my.cloud.feature_settings.promocode.tv

class PromocodeDoesNotExistException: Exception()
