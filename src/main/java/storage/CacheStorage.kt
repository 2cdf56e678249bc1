package storage

import app.storage2.KeyValueCache
import toggles.FeatureToggles

/** The toggles set on this device, taking over the entries the EmptyCache held. */
class CacheStorage(cache: HashMap<String, FeatureToggles.Toggle>) : KeyValueCache by EmptyCache(cache)
