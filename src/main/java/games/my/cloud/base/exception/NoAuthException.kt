/*
 * Unchecked exception with no message or cause, so handlers can only tell it apart by type.
 */
package games.my.cloud.base.exception

class NoAuthException : RuntimeException()
