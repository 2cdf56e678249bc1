/*
 * Reads and writes GetBannersResponse as a JSON object holding one required array under
 * bannerList. Decoding of the elements goes to the adapter Moshi resolves for List<BannerRemote>.
 * This class handles only the outer object and the required-key checks.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.`internal`.Util as JsonUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetBannersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetBannersResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bannerList")

    /**
     * The parameterized List<BannerRemote> type is built at runtime because a plain List class
     * would carry no element type.
     */
    private val listAdapter: JsonAdapter<List<BannerRemote>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        BannerRemote::class.java), emptySet(), "bannerList")

    override fun fromJson(reader: JsonReader): GetBannersResponse {
        reader.beginObject()
        var bannerList: List<BannerRemote>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null array fails at once. An empty array is accepted and gives an empty list.
                0 -> bannerList = listAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bannerList", "bannerList", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without bannerList fails here, after every other key has been skipped.
        return GetBannersResponse(
            bannerList = bannerList ?: throw JsonUtil.missingProperty("bannerList", "bannerList", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetBannersResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bannerList")
        listAdapter.toJson(writer, value.bannerList)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GetBannersResponse)"
    }
}
