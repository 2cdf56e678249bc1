/*
 * Presents the backing MapBuilder's entries as a mutable set that stores nothing itself. Each
 * query and removal reads or changes the backing map at call time, so the view and the map always
 * agree. Single-entry checks and removals go through containsEntry and removeEntry, which callers
 * can also use directly.
 */
package collections.views

import kotlin.collections.builders.MapBuilder

/**
 * A set view of the entries of a [MapBuilder].
 * 
 * Adding is not supported; removing goes through to the backing map.
 */
class MapEntriesView<K, V> constructor(
    val backing: MapBuilder<K, V>
) : e_2<MutableMap.MutableEntry<K, V>>() {
    override fun b(): Int = backing.size
    
    override fun clear() {
        backing.clear()
    }
    
    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }
    
    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun contains(element: MutableMap.MutableEntry<K, V>): Boolean = containsEntry(element)
    
    /**
     * Bulk membership is answered by a single call into the backing map.
     */
    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean = backing.l(elements)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> = MapBuilder.b_2(backing)

    override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean = removeEntry(element)

    /**
     * The inherited bulk removal runs only after backing.j() returns normally; retainAll below
     * keeps the same order.
     */
    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.j()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.j()
        return super.retainAll(elements)
    }

    fun containsEntry(element: MutableMap.MutableEntry<K, V>): Boolean = backing.m(element)
    
    fun removeEntry(element: MutableMap.MutableEntry<K, V>): Boolean = backing.v(element)
}
