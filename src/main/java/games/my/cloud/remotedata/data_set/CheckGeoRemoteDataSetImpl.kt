package games.my.cloud.remotedata.data_set

import api.CloudApi

/**
 * Implements the member-less CheckGeoRemoteDataSet and only stores cloudApi.
 */
internal class CheckGeoRemoteDataSetImpl(private val cloudApi: CloudApi) : CheckGeoRemoteDataSet
