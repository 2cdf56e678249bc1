/*
 * Declares how a contributor supplies constructors, functions, properties and nested classifiers
 * for a descriptor, in two forms. The add methods append into a list the caller owns, and most of
 * them also take a MemberName. The collect methods take no name and return a list of their own.
 */
package aggregate

import descriptor.OwnerDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import naming.MemberName

interface ScopeContributor {
    fun addConstructors(
        c: kotlin.reflect.jvm.internal.impl.load.java.lazy.c_2,
        thisDescriptor: d_2,
        result: ArrayList<OwnerDescriptor>
    )

    fun addFunctions(
        c: kotlin.reflect.jvm.internal.impl.load.java.lazy.c_2,
        thisDescriptor: OwnerDescriptor,
        name: MemberName,
        result: ArrayList<d_2>
    )

    fun addProperties(
        c: kotlin.reflect.jvm.internal.impl.load.java.lazy.c_2,
        thisDescriptor: d_2,
        name: MemberName,
        result: ArrayList<OwnerDescriptor>
    )

    fun addNestedClassifiers(
        c: kotlin.reflect.jvm.internal.impl.load.java.lazy.c_2,
        thisDescriptor: d_2,
        name: MemberName,
        result: MutableList<d_2>
    )

    fun collectConstructors(
        c: kotlin.reflect.jvm.internal.impl.load.java.lazy.c_2,
        thisDescriptor: d_2
    ): ArrayList<OwnerDescriptor>

    fun collectFunctions(
        c: kotlin.reflect.jvm.internal.impl.load.java.lazy.c_2,
        thisDescriptor: OwnerDescriptor
    ): ArrayList<d_2>

    fun collectProperties(
        c: kotlin.reflect.jvm.internal.impl.load.java.lazy.c_2,
        thisDescriptor: d_2
    ): ArrayList<OwnerDescriptor>

    companion object {
        // EMPTY has no inner contributors, so its add methods leave result untouched and its
        // collect methods return a new empty list on each call.
        val EMPTY = CompositeScopeContributor(listOf())
    }
}
