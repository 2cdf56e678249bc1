/*
 * Decides whether a metadata version can be read. It weighs the version implied by the language
 * version and whether strict mode caps the limit at CURRENT instead of NEXT.
 */
package app.kotlin.metadata

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion

class MetadataVersion(@JvmField val isStrict: Boolean, vararg versionArray: Int) :
    BinaryVersion(*versionArray) {
    constructor(vararg numbers: Int) : this(false, *numbers)

    fun isCompatibleWith(metadataVersionFromLanguageVersion: MetadataVersion): Boolean {
        val version = this
        val current = CURRENT
        // With CURRENT fixed at 1.8, any version 2.0 is accepted here before the other checks.
        if (version.major == 2 && version.minor == 0 && current.major == 1 && current.minor == 8) {
            return true
        }
        val limit = if (isStrict) current else NEXT

        // Takes the later of limit and the argument, by major then minor; on a tie the argument
        // wins.
        val effective = if (limit.major > metadataVersionFromLanguageVersion.major ||
            (limit.major >= metadataVersionFromLanguageVersion.major &&
                limit.minor > metadataVersionFromLanguageVersion.minor)
        ) {
            limit
        } else {
            metadataVersionFromLanguageVersion
        }
        // Versions 1.0 and 0.x are rejected. Otherwise a version is accepted when it is not newer
        // than effective, e.g. a non-strict limit of 1.9 accepts 1.9 but rejects 1.10.
        if (version.major != 1 || version.minor != 0) {
            val major = version.major
            return if (major == 0) {
                false
            } else !(major > effective.major || (major >= effective.major && version.minor > effective.minor))

        }
        return false
    }

    companion object {
        @JvmField
        val CURRENT: MetadataVersion = MetadataVersion(1, 8, 0)

        @JvmField
        val NEXT: MetadataVersion

        init {
            val major = CURRENT.major
            val minor = CURRENT.minor
            // CURRENT 1.8 gives NEXT 1.9.0; only 1.9 rolls over to 2.0.0.
            NEXT = if (major == 1 && minor == 9) {
                MetadataVersion(2, 0, 0)
            } else {
                MetadataVersion(major, minor + 1, 0)
            }
            MetadataVersion()
        }
    }
}
