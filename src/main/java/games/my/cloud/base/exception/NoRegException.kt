/*
 * Unchecked marker exception; Fragment.handleError matches it by type and only hides the
 * activity's progress.
 */
package games.my.cloud.base.exception

class NoRegException : RuntimeException()
