/*
 * Maps provider data to a deferred profile load. With a token, it builds a ProfileRequest, chains
 * the result through ProfileFetchSingleMapper and then PassportDataMapper, and returns that chain.
 * Without a token, it makes no request and returns the error it was built with.
 */
package com.vk.auth.passport

import app.reflect.overrides.r_2
import com.vk.auth.base.ResultConsumer
import com.vk.superapp.api.internal.ApiMethodRequest
import requests.ProfileRequest
import app.ui.util.ServiceLocator

internal class ProfileRequestMapper(
    private val provider: ProfileShortInfoWithSATProvider,
    private val error: Throwable
) : (ProfileProviderData) -> r_2<*> {

    override fun invoke(data: ProfileProviderData): r_2<*> {
        // Copying the token into a local lets the null check smart-cast it for the request below.
        val superappToken = data.superappToken
        return if (superappToken != null) {
            // the account API has to be present before the profile request is built
            ServiceLocator.getApi().account!!
            val profileSingle = ApiMethodRequest.toSingle(ProfileRequest(superappToken))
            val fetched = io.reactivex.rxjava3.internal.operators.single.d_2(
                profileSingle,
                ResultConsumer(2, ProfileFetchSingleMapper(provider, superappToken))
            )
            io.reactivex.rxjava3.internal.operators.single.k_2(
                fetched,
                PassportMapperFunction(PassportDataMapper(data))
            )
        } else {
            // A null token reaches this branch, so the constructor's error is what the caller
            // receives.
            r_2.d<Any>(error)
        }
    }

}
