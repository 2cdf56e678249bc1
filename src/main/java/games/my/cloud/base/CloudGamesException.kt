/*
 * An Exception subclass built either with or without a message string.
 */
package games.my.cloud.base

class CloudGamesException : Exception {
    constructor() : super("")
    constructor(message: String) : super(message)
}
