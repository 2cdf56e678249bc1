package games.my.cloud.remotedata.data_set

/**
 * Declares no members, so getBroadcasts is reachable only through the implementation.
 */
interface BroadcastRemoteDataSet
