package games.my.cloud.remotedata.data_set

import api.CloudApi

/**
 * Implements the member-less PromocodeRemoteDataSet and only stores cloudApi.
 */
internal class PromocodeRemoteDataSetImpl(private val cloudApi: CloudApi) : PromocodeRemoteDataSet
