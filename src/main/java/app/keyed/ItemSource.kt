/*
 * Supplies keyed items; KeyedItem extends it, so each item can supply more items.
 */
package app.keyed

interface ItemSource {
    fun items(): Iterable<KeyedItem>
}
