/*
 * One-method interface whose implementers return a Source from getSource.
 */
package games.my.cloud.base

import di.Source

interface StatusProvider {
    fun getSource(): Source
}
