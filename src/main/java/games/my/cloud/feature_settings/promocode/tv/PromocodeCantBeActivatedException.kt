/*
 * Signals a code that cannot be activated; the view model's errorHandler turns it into a
 * CANT_BE_ACTIVATED Fail event.
 */
package games.my.cloud.feature_settings.promocode.tv

class PromocodeCantBeActivatedException: Exception()
