/*
 * Declares a promocode remote data set interface that has no members.
 */
package games.my.cloud.remotedata.data_set

interface PromocodeRemoteDataSet
