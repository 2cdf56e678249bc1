package games.my.cloud.remotedata.data_set

/**
 * Declares no members; the geo check runs through CheckGeoCallback.
 */
interface CheckGeoRemoteDataSet
