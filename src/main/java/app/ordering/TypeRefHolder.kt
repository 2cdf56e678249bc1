/*
 * Exposes one shared instance of an anonymous subclass of a_2.a_3<g_2> as a static Java field.
 */
package app.ordering

import kotlin.reflect.jvm.internal.impl.descriptors.a_2
import kotlin.reflect.jvm.internal.impl.load.java.g_2

object TypeRefHolder {
    @JvmField
    val typeRef: a_2.a_3<g_2> = object : a_2.a_3<g_2>() {}
}
