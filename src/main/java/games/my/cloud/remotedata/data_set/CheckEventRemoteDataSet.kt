package games.my.cloud.remotedata.data_set

import api.CloudApi

/**
 * Carries the cloud API to the rewarded-ads event check.
 */
class CheckEventRemoteDataSet(@JvmField val a: CloudApi)
