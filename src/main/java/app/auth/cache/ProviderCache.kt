/*
 * Keeps up to 10 Squircle paths, creating each one on a cache miss from its SquircleParams key.
 */
package app.auth.cache

import androidx.collection.LruCache

class ProviderCache() : LruCache<Any, Any>(10) {
    override fun create(key: Any): Any {
        return Squircle.createPath(
            (key as SquircleParams).curvature,
            key.radius
        )
    }
}
