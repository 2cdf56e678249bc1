/*
 * Holds one shared Registry, built by Registries.create() on first access.
 */
package app.kotlin.metadata

import pp.registry.Registries
import pp.registry.Registry

object MetadataDefaults {
    @JvmField
    val version: Registry = Registries.create()
}
