/*
 * Presents the backing MapBuilder's keys as a mutable set with no storage of its own. Size,
 * lookup, iteration and removal all read or change the backing map at call time.
 */
package collections.views

import kotlin.collections.builders.MapBuilder

/**
 * A set view of the keys of a [MapBuilder].
 * 
 * Adding is not supported; removing goes through to the backing map.
 */
class MapKeysView<E> constructor(
    val backing: MapBuilder<E, *>
) : e_2<E>() {
    override fun b(): Int = backing.size
    
    override fun clear() {
        backing.clear()
    }
    
    override fun add(element: E): Boolean {
        throw UnsupportedOperationException()
    }
    
    override fun addAll(elements: Collection<E>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<E> = MapBuilder.e_2(backing)
    
    /**
     * Returns true only when backing.p gives a non-negative index, and that index goes to
     * backing.w. A negative index leaves the map untouched and yields false, though backing.j()
     * has already run by then.
     */
    override fun remove(element: E): Boolean {
        backing.j()
        val index = backing.p(element)
        if (index >= 0) {
            backing.w(index)
            return true
        }
        return false
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.j()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.j()
        return super.retainAll(elements)
    }
}
