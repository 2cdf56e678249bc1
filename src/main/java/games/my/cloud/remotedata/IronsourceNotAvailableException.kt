/*
 * Declares an unchecked marker exception that carries no message or cause.
 */
package games.my.cloud.remotedata

class IronsourceNotAvailableException: RuntimeException()
