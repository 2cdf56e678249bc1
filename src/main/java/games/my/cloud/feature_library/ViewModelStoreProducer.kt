/*
 * Returns the lazily resolved owner's ViewModelStore, so the owner is only resolved when the store
 * is first needed.
 */
package games.my.cloud.feature_library

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val owner: Lazy<ViewModelStoreOwner>): () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
