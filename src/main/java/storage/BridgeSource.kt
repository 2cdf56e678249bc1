package storage

import app.storage2.StorageBridge

/** The toggle storage the manager starts with, before it switches to its persistent one. */
class BridgeSource(storageName: String, provider: Lazy<StorageBridge>) : BridgeStorage(storageName, provider)
