/*
 * Converts UserProfileResponse to and from JSON objects with Moshi, mapping snake_case keys onto
 * the Kotlin properties. The constructor asks the given Moshi for one adapter per value type, and
 * fromJson and toJson share these, so one string adapter serves eight fields and one plan adapter
 * serves two. Reading walks the object key by key through options, keeps each recognised value in
 * a local and builds the response once the object closes. Writing emits all seventeen keys in a
 * fixed order, and nested session and plan values go to their own adapters.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserProfileResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserProfileResponse>() {
  /**
   * selectName returns a key's position in this list, so this order must stay in step with the
   * numbered branches in fromJson; a new key needs both an entry here and a matching branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("error", "username", "email",
      "minutes_balance", "minutes_played", "name", "session", "plan", "next_plan", "subscribed_till",
      "is_subscription_prolongs", "is_subscription_active", "lost_frames", "ping",
      "is_terms_outdated", "partners_codes", "auth_provider")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "error")

  /**
   * javaObjectType asks for the boxed Long type, matching the nullable Long? properties; this
   * adapter reads both minutes_balance and minutes_played.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "minutesBalance")

  private val sessionAdapter: JsonAdapter<UserProfileSessionResponse?> =
      moshi.adapter(UserProfileSessionResponse::class.java, emptySet(), "session")

  private val planAdapter: JsonAdapter<UserProfilePlanResponse?> =
      moshi.adapter(UserProfilePlanResponse::class.java, emptySet(), "plan")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isSubscriptionProlongs")

  /**
   * Types.newParameterizedType builds List<String> at runtime, because a class literal alone
   * cannot carry the element type.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "partnersCodes")

  /**
   * Builds the fixed text GeneratedJsonAdapter(UserProfileResponse), which is exactly 41
   * characters, matching the builder's capacity.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("UserProfileResponse").append(')')
  }

  /**
   * Every property starts as null and changes only when its key is read, so missing keys give null
   * and a repeated key keeps its last value. Example: {"plan":{...},"extra":5} sets plan, skips
   * extra and leaves the other sixteen properties null.
   */
  override fun fromJson(reader: JsonReader): UserProfileResponse {
    var error: String? = null
    var username: String? = null
    var email: String? = null
    var minutesBalance: Long? = null
    var minutesPlayed: Long? = null
    var name: String? = null
    var session: UserProfileSessionResponse? = null
    var plan: UserProfilePlanResponse? = null
    var nextPlan: UserProfilePlanResponse? = null
    var subscribedTill: String? = null
    var isSubscriptionProlongs: Boolean? = null
    var isSubscriptionActive: Boolean? = null
    var lostFrames: String? = null
    var ping: String? = null
    var isTermsOutdated: Boolean? = null
    var partnersCodes: List<String>? = null
    var authProvider: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A match returns the key's index and consumes the name; no match returns -1 and leaves the
      // name unread.
      when (reader.selectName(options)) {
        0 -> error = stringAdapter.fromJson(reader)
        1 -> username = stringAdapter.fromJson(reader)
        2 -> email = stringAdapter.fromJson(reader)
        3 -> minutesBalance = longAdapter.fromJson(reader)
        4 -> minutesPlayed = longAdapter.fromJson(reader)
        5 -> name = stringAdapter.fromJson(reader)
        6 -> session = sessionAdapter.fromJson(reader)
        7 -> plan = planAdapter.fromJson(reader)
        8 -> nextPlan = planAdapter.fromJson(reader)
        9 -> subscribedTill = stringAdapter.fromJson(reader)
        10 -> isSubscriptionProlongs = booleanAdapter.fromJson(reader)
        11 -> isSubscriptionActive = booleanAdapter.fromJson(reader)
        12 -> lostFrames = stringAdapter.fromJson(reader)
        13 -> ping = stringAdapter.fromJson(reader)
        14 -> isTermsOutdated = booleanAdapter.fromJson(reader)
        15 -> partnersCodes = nullableListOfStringAdapter.fromJson(reader)
        16 -> authProvider = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName has to come first because selectName did not consume the unknown name;
          // skipValue then drops the whole value, nested objects or arrays included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserProfileResponse(
        error = error,
        username = username,
        email = email,
        minutesBalance = minutesBalance,
        minutesPlayed = minutesPlayed,
        name = name,
        session = session,
        plan = plan,
        nextPlan = nextPlan,
        subscribedTill = subscribedTill,
        isSubscriptionProlongs = isSubscriptionProlongs,
        isSubscriptionActive = isSubscriptionActive,
        lostFrames = lostFrames,
        ping = ping,
        isTermsOutdated = isTermsOutdated,
        partnersCodes = partnersCodes,
        authProvider = authProvider
    )
  }

  /**
   * Writes every key on each call, even when its property is null; whether such a key then appears
   * as null or is dropped is decided by the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: UserProfileResponse?) {
    // The adapter does not accept a null response; callers that may pass null need the nullSafe
    // wrapper the message names.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys mirror options one for one, so every property written here has a matching branch in
    // fromJson.
    writer.beginObject()
    writer.name("error")
    stringAdapter.toJson(writer, value_.error)
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("minutes_balance")
    longAdapter.toJson(writer, value_.minutesBalance)
    writer.name("minutes_played")
    longAdapter.toJson(writer, value_.minutesPlayed)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("session")
    sessionAdapter.toJson(writer, value_.session)
    writer.name("plan")
    planAdapter.toJson(writer, value_.plan)
    writer.name("next_plan")
    planAdapter.toJson(writer, value_.nextPlan)
    writer.name("subscribed_till")
    stringAdapter.toJson(writer, value_.subscribedTill)
    writer.name("is_subscription_prolongs")
    booleanAdapter.toJson(writer, value_.isSubscriptionProlongs)
    writer.name("is_subscription_active")
    booleanAdapter.toJson(writer, value_.isSubscriptionActive)
    writer.name("lost_frames")
    stringAdapter.toJson(writer, value_.lostFrames)
    writer.name("ping")
    stringAdapter.toJson(writer, value_.ping)
    writer.name("is_terms_outdated")
    booleanAdapter.toJson(writer, value_.isTermsOutdated)
    writer.name("partners_codes")
    nullableListOfStringAdapter.toJson(writer, value_.partnersCodes)
    writer.name("auth_provider")
    stringAdapter.toJson(writer, value_.authProvider)
    writer.endObject()
  }
}
