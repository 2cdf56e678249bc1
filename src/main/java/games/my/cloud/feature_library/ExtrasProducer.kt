/*
 * Supplies CreationExtras for a ViewModel request: the lazily resolved owner's default extras when
 * it exposes them, otherwise empty extras.
 */
package games.my.cloud.feature_library

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStoreOwner

class ExtrasProducer(private val owner: Lazy<ViewModelStoreOwner>): () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras)? = null

    /**
     * Reading owner.value here means the Lazy owner is only resolved when extras are first
     * requested.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
