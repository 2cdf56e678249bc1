package games.my.cloud.remotedata.data_set

import api.CloudApi
import kotlin.coroutines.suspendCoroutine

/**
 * Asks the backend whether the service is offered where the device is.
 */
internal class CheckGeoRemoteDataSetImpl(private val cloudApi: CloudApi) : CheckGeoRemoteDataSet {
    override suspend fun checkGeo(): Boolean = suspendCoroutine {
        cloudApi.checkGeo().enqueue(CheckGeoCallback(it))
    }
}
