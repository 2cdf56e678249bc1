/*
 * Fans each lookup out to the inner ScopeContributor objects and merges their answers. Each add
 * method passes the caller's result list to every inner contributor in list order, so each one
 * appends after those before it. Each collect method builds a new ArrayList and appends each inner
 * contributor's returned list in turn. Nothing is filtered or deduplicated, and c and
 * thisDescriptor pass through unchanged.
 */
package aggregate

import descriptor.OwnerDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import naming.MemberName

class CompositeScopeContributor(private val inner: List<ScopeContributor>) : ScopeContributor {
    override fun addConstructors(
        c: kotlin.reflect.jvm.internal.impl.load.java.lazy.c_2,
        thisDescriptor: d_2,
        result: ArrayList<OwnerDescriptor>
    ) {
        // The order of inner decides the order in result; with an empty inner list, result is left
        // exactly as the caller passed it.
        for (scope in inner) {
            scope.addConstructors(c, thisDescriptor, result)
        }
    }

    override fun addFunctions(
        c: kotlin.reflect.jvm.internal.impl.load.java.lazy.c_2,
        thisDescriptor: OwnerDescriptor,
        name: MemberName,
        result: ArrayList<d_2>
    ) {
        for (scope in inner) {
            scope.addFunctions(c, thisDescriptor, name, result)
        }
    }

    override fun addProperties(
        c: kotlin.reflect.jvm.internal.impl.load.java.lazy.c_2,
        thisDescriptor: d_2,
        name: MemberName,
        result: ArrayList<OwnerDescriptor>
    ) {
        for (scope in inner) {
            scope.addProperties(c, thisDescriptor, name, result)
        }
    }

    override fun addNestedClassifiers(
        c: kotlin.reflect.jvm.internal.impl.load.java.lazy.c_2,
        thisDescriptor: d_2,
        name: MemberName,
        result: MutableList<d_2>
    ) {
        for (scope in inner) {
            scope.addNestedClassifiers(c, thisDescriptor, name, result)
        }
    }

    override fun collectConstructors(
        c: kotlin.reflect.jvm.internal.impl.load.java.lazy.c_2,
        thisDescriptor: d_2
    ): ArrayList<OwnerDescriptor> {
        // A new list on each call, so the caller may change it freely; if the inner contributors
        // return [a] and then [b, c], the result is [a, b, c].
        val result = ArrayList<OwnerDescriptor>()

        for (scope in inner) {
            val constructors = scope.collectConstructors(c, thisDescriptor)
            result.addAll(constructors)
        }

        return result
    }


    override fun collectFunctions(
        c: kotlin.reflect.jvm.internal.impl.load.java.lazy.c_2,
        thisDescriptor: OwnerDescriptor
    ): ArrayList<d_2> {
        val result = ArrayList<d_2>()

        for (scope in inner) {
            val functions = scope.collectFunctions(c, thisDescriptor)
            result.addAll(functions)
        }

        return result
    }

    override fun collectProperties(
        c: kotlin.reflect.jvm.internal.impl.load.java.lazy.c_2,
        thisDescriptor: d_2
    ): ArrayList<OwnerDescriptor> {
        val result = ArrayList<OwnerDescriptor>()

        for (scope in inner) {
            val constructors = scope.collectProperties(c, thisDescriptor)
            result.addAll(constructors)
        }

        return result
    }
}
