/*
 * Extends n_2 with two optional string parameters and an enabled flag. All three are copied from
 * its Builder at construction and exposed again through l, m and n.
 */
package com.vk.api.external

import com.vk.api.sdk.n_2

public class ExternalRequest(b: Builder) : n_2(b) {
    public val primaryParam: String? = b.primaryParam

    public val secondaryParam: String? = b.secondaryParam

    public val isEnabled: Boolean = b.enabled

    /** The call's own access token, signature and secure flag under the names the request builder reads. */
    public val l: String? get() = primaryParam

    public val m: String? get() = secondaryParam

    public val n: Boolean get() = isEnabled

    public class Builder : n_2.a_2() {
        internal var primaryParam: String? = null

        internal var secondaryParam: String? = null

        internal var enabled: Boolean = false

        /**
         * c() and b() set the builder's j and k fields to false and return the same builder, so
         * the calls can be chained.
         */
        override fun c(): n_2.a_2 = this.apply {
            j = false
        }

        override fun b(): n_2.a_2 = this.apply {
            k = false
        }

        /**
         * Building an ExternalRequest instead of a plain n_2 lets the extra fields carry over.
         */
        override fun a(): n_2 = ExternalRequest(this)
    }
}
