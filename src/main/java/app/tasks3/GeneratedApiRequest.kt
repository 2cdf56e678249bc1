/*
 * Parses the JSON in ApiCallArgs with Gson and returns the response field of a wrapper picked by
 * type: 1 gives a list of UsersUserFullDto, 2 gives DatabaseGetCitiesResponseDto, and any other
 * type gives UsersSearchResponseDto.
 */
package app.tasks3

import app.dto.DtoRequest
import app.typeref.TypeCapture
import com.vk.api.generated.database.dto.DatabaseGetCitiesResponseDto
import com.vk.api.generated.users.dto.UsersSearchResponseDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.common.api.generated.ApiResponseParser
import com.vk.common.api.generated.BaseResponse
import com.vk.common.api.generated.GsonHolder
import com.vk.core.util.ApiCallArgs

class GeneratedApiRequest(val type: Int) : ApiResponseParser {
  override fun parse(args: ApiCallArgs): Any? {
    return when(type) {
      // The list type is nested inside BaseResponse so that Gson builds UsersUserFullDto elements
      // rather than generic maps.
      1 -> (GsonHolder.gson.fromJson(args,
          TypeCapture.newParameterized(BaseResponse::class.java, TypeCapture.newParameterized(MutableList::class.java, UsersUserFullDto::class.java).type).type) as BaseResponse<MutableList<UsersUserFullDto>>).response
      // Every type but 1 uses the superapp GsonHolder instead of the common one.
      2 -> (com.vk.superapp.api.generated.GsonHolder.gson.fromJson(args, TypeCapture.newParameterized(DtoRequest::class.java, DatabaseGetCitiesResponseDto::class.java).type) as DtoRequest<DatabaseGetCitiesResponseDto>).response
      else -> (com.vk.superapp.api.generated.GsonHolder.gson.fromJson(args,
          TypeCapture.newParameterized(DtoRequest::class.java,
          UsersSearchResponseDto::class.java).type) as DtoRequest<UsersSearchResponseDto>).response
    }
  }
}
