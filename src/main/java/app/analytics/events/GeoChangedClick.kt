/*
 * Models a geo change event with the chosen geo's name and id, the nearest city id, search and
 * tracking identifiers, and a latitude and longitude pair, all nullable and mapped to JSON keys by
 * Gson. Equality checks the seven fields one by one in declaration order and returns at the first
 * difference. hashCode folds the same seven fields with multiplier 31, so objects that are equal
 * also share a hash.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

/**
 * @property userGeoName Название гео
 * @property userGeoId ID гео
 * @property userNearestCityId ID ближайшего города
 * @property searchId Уникальный идентификатор поиска
 * @property trackCode Аналитический параметр
 * @property latitude Широта
 * @property longitude Долгота
 *
 *
 * Изменение гео
 */
class GeoChangedClick {
  @SerializedName(value = "user_geo_name") private val userGeoName: String? = null
  /**
   * Identifiers here are kept as strings, so equality compares their text exactly, with no numeric
   * parsing.
   */
  @SerializedName(value = "user_geo_id") private val userGeoId: String? = null
  @SerializedName(value = "user_nearest_city_id") private val userNearestCityId: String? = null
  @SerializedName(value = "search_id") private val searchId: String? = null
  @SerializedName(value = "track_code") private val trackCode: String? = null
  /**
   * Coordinates are single-precision Float values, and equality compares them by exact value with
   * no tolerance.
   */
  @SerializedName(value = "latitude") private val latitude: Float? = null
  @SerializedName(value = "longitude") private val longitude: Float? = null
  
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GeoChangedClick) return false
    val that: GeoChangedClick = other
    if (userGeoName != that.userGeoName) return false
    if (userGeoId != that.userGeoId) return false
    if (userNearestCityId != that.userNearestCityId) return false
    if (searchId != that.searchId) return false
    if (trackCode != that.trackCode) return false
    if (latitude != that.latitude) return false
    if (longitude != that.longitude) return false
    return true
  }
  
  override fun hashCode(): Int {
    var result = userGeoName?.hashCode() ?: 0
    result = 31 * result + (userGeoId?.hashCode() ?: 0)
    result = 31 * result + (userNearestCityId?.hashCode() ?: 0)
    result = 31 * result + (searchId?.hashCode() ?: 0)
    result = 31 * result + (trackCode?.hashCode() ?: 0)
    result = 31 * result + (latitude?.hashCode() ?: 0)
    result = 31 * result + (longitude?.hashCode() ?: 0)
    return result
  }
  
  override fun toString(): String = "TypeClassifiedsIsGeoChangedClick(userGeoName=$userGeoName, userGeoId=$userGeoId, userNearestCityId=$userNearestCityId, searchId=$searchId, trackCode=$trackCode, latitude=$latitude, longitude=$longitude)"
}
