package games.my.cloud.remotedata.data_set

/**
 * Declares no members, so connectVK is reachable only through the implementation.
 */
interface ConnectVKRemoteDataSet
