/*
 * Reads and writes UserProfileSessionResponse as a JSON object for Moshi, and the profile adapter
 * delegates its session value to it. The constructor gets three adapters: a boxed Long for
 * user_id, a Boolean for is_verified and a String adapter shared by the other thirteen keys.
 * fromJson gathers values key by key into locals and builds the object at the end, while toJson
 * writes all fifteen keys in the order of options.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserProfileSessionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserProfileSessionResponse>() {
  /**
   * Index order must match the branches in fromJson, from 0 for user_id up to 14 for locale.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "email", "login",
      "birthday", "first_name", "last_name", "real_name", "nickname", "sex", "display_name",
      "is_verified", "phone", "country_id", "region_id", "locale")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "userId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "email")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isVerified")

  /**
   * 48 is the exact length of the text built here.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("UserProfileSessionResponse").append(')')
  }

  /**
   * Absent keys stay null and a repeated key keeps its last value; for {"user_id":7,"sex":null}
   * the result has userId 7 and every other property null.
   */
  override fun fromJson(reader: JsonReader): UserProfileSessionResponse {
    var userId: Long? = null
    var email: String? = null
    var login: String? = null
    var birthday: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var realName: String? = null
    var nickname: String? = null
    var sex: String? = null
    var displayName: String? = null
    var isVerified: Boolean? = null
    var phone: String? = null
    var countryId: String? = null
    var regionId: String? = null
    var locale: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // user_id goes through the boxed Long adapter, so a JSON null gives a null userId and not
        // an error.
        0 -> userId = nullableLongAdapter.fromJson(reader)
        1 -> email = nullableStringAdapter.fromJson(reader)
        2 -> login = nullableStringAdapter.fromJson(reader)
        3 -> birthday = nullableStringAdapter.fromJson(reader)
        4 -> firstName = nullableStringAdapter.fromJson(reader)
        5 -> lastName = nullableStringAdapter.fromJson(reader)
        6 -> realName = nullableStringAdapter.fromJson(reader)
        7 -> nickname = nullableStringAdapter.fromJson(reader)
        8 -> sex = nullableStringAdapter.fromJson(reader)
        9 -> displayName = nullableStringAdapter.fromJson(reader)
        10 -> isVerified = nullableBooleanAdapter.fromJson(reader)
        11 -> phone = nullableStringAdapter.fromJson(reader)
        12 -> countryId = nullableStringAdapter.fromJson(reader)
        13 -> regionId = nullableStringAdapter.fromJson(reader)
        14 -> locale = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Dropping the whole value lets unknown nested objects or arrays pass without disturbing
          // the keys after them.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserProfileSessionResponse(
        userId = userId,
        email = email,
        login = login,
        birthday = birthday,
        firstName = firstName,
        lastName = lastName,
        realName = realName,
        nickname = nickname,
        sex = sex,
        displayName = displayName,
        isVerified = isVerified,
        phone = phone,
        countryId = countryId,
        regionId = regionId,
        locale = locale
    )
  }

  /**
   * Writes all fifteen keys every time; null properties still get a name call, and the writer's
   * serializeNulls setting decides whether they appear.
   */
  override fun toJson(writer: JsonWriter, value_: UserProfileSessionResponse?) {
    // A null session is refused here; callers allow it by wrapping the adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    nullableLongAdapter.toJson(writer, value_.userId)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("login")
    nullableStringAdapter.toJson(writer, value_.login)
    writer.name("birthday")
    nullableStringAdapter.toJson(writer, value_.birthday)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("real_name")
    nullableStringAdapter.toJson(writer, value_.realName)
    writer.name("nickname")
    nullableStringAdapter.toJson(writer, value_.nickname)
    writer.name("sex")
    nullableStringAdapter.toJson(writer, value_.sex)
    writer.name("display_name")
    nullableStringAdapter.toJson(writer, value_.displayName)
    writer.name("is_verified")
    nullableBooleanAdapter.toJson(writer, value_.isVerified)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("country_id")
    nullableStringAdapter.toJson(writer, value_.countryId)
    writer.name("region_id")
    nullableStringAdapter.toJson(writer, value_.regionId)
    writer.name("locale")
    nullableStringAdapter.toJson(writer, value_.locale)
    writer.endObject()
  }
}
