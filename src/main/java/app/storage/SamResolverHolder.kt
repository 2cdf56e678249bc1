/*
 * Keeps the given resolver list as resolvers and calls flush on the storage manager during
 * construction.
 */
package app.storage

import holder.StorageManager

class SamResolverHolder(
    storageManager: StorageManager,
    samWithReceiverResolvers: List<Any>
) :  SamResolver {

    val resolvers: Iterable<Any> = samWithReceiverResolvers

    init {
        storageManager.flush()
    }

}
