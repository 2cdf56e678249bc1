package games.my.cloud.remotedata.data_set

/**
 * Declares no members; the geo check runs through CheckGeoCallback.
 */
interface CheckGeoRemoteDataSet {
    /**
     * True where the service is offered, false for a restricted location.
     */
    suspend fun checkGeo(): Boolean
}
