package games.my.cloud.remotedata.data_set

import api.CloudApi

/**
 * Implements the member-less PromocodeRemoteDataSet and only stores the api.
 */
internal class PromocodeRemoteDataSetImpl(val api: CloudApi) : PromocodeRemoteDataSet
