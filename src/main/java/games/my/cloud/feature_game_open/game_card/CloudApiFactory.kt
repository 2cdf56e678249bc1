/*
 * Builds a Retrofit implementation of CloudApi over the caller's OkHttpClient, with Moshi JSON
 * conversion that includes NetCloudModule.BigDecimalAdapter. The base URL comes from the
 * cloud.api.url system property, or from the built-in default when that property is unset.
 */
package games.my.cloud.feature_game_open.game_card

import api.CloudApi
import com.squareup.moshi.Moshi
import games.my.cloud.remotedata.di.NetCloudModule
import retrofit2.converter.moshi.MoshiConverterFactory
import okhttp3.OkHttpClient
import provider.InstanceProvider
import retrofit2.Retrofit

class CloudApiFactory : InstanceProvider {

    companion object {
        @JvmStatic
        fun createCloudApi(okHttpClient: OkHttpClient): CloudApi {
            val moshi: Moshi = Moshi.Builder().add(NetCloudModule.BigDecimalAdapter).build()


            val converterFactory = MoshiConverterFactory.create(moshi)
            return Retrofit.Builder()
                .baseUrl(System.getProperty("cloud.api.url", "https://api.service.example/"))
                .client(okHttpClient)
                .addConverterFactory(converterFactory)
                .build().create(CloudApi::class.java)
        }
    }

}
