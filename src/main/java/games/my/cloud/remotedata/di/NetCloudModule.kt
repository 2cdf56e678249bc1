package games.my.cloud.remotedata.di

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

/**
 * Moshi pieces of the cloud backend client.
 */
object NetCloudModule {
    /**
     * Reads and writes BigDecimal values as JSON strings of their plain digits.
     */
    object BigDecimalAdapter {
        @FromJson
        fun fromJson(value: String): BigDecimal = BigDecimal(value)

        @ToJson
        fun toJson(value: BigDecimal): String = value.toPlainString()
    }
}
