/*
 * Presents the backing MapBuilder's values as a mutable collection, not a set, with no storage of
 * its own. Each query and removal reads or changes the backing map at call time.
 */
package collections.views

import kotlin.collections.builders.MapBuilder

/**
 * A collection view of the values of a [MapBuilder].
 * 
 * Adding is not supported; removing goes through to the backing map.
 */
class MapValuesView<V> constructor(
    val backing: MapBuilder<*, V>
) : c_2<V>() {
    override fun b(): Int = backing.size
    
    override fun clear() {
        backing.clear()
    }
    
    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }
    
    override fun addAll(elements: Collection<V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun contains(element: V): Boolean = backing.containsValue(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<V> = MapBuilder.f_2(backing)

    /**
     * backing.w is called at most once, with the single index that backing.r returns; a negative
     * index gives false without touching the map.
     */
    override fun remove(element: V): Boolean {
        backing.j()
        val index = backing.r(element)
        if (index >= 0) {
            backing.w(index)
            return true
        }
        return false
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        backing.j()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.j()
        return super.retainAll(elements)
    }
}
