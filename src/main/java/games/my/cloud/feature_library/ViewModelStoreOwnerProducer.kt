/*
 * Returns a producer that defers to ownerProducer and invokes it again on each call.
 */
package games.my.cloud.feature_library

import androidx.lifecycle.ViewModelStoreOwner

inline fun (() -> ViewModelStoreOwner).ViewModelStoreOwnerProducer(crossinline ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    return { ownerProducer() }
}
