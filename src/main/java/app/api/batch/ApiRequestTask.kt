/*
 * Deserializes an API response into one of three DTO types chosen by kind, using generated Gson
 * instances, and, as a throwable handler, turns any error into an empty list.
 */
package app.api.batch

import app.typeref.TypeCapture
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.generated.groups.dto.GroupsGetByIdObjectResponseDto
import com.vk.api.generated.survey.dto.SurveyGetSurveyDataResponseDto
import com.vk.common.api.generated.ApiResponseParser
import com.vk.common.api.generated.GsonHolder
import com.vk.common.api.generated.ResponseWrapper
import com.vk.core.util.ApiCallArgs
import dto.DtoRequest
import func.ThrowingFunction

class ApiRequestTask(val kind: Int) : ThrowingFunction<Throwable, List<*>>, ApiResponseParser {

    /**
     * Every throwable yields an empty list, so a failed request gives an empty result.
     */
    override fun apply(th: Throwable): List<*> {
        return emptyList<Any>()
    }

    override fun parse(apiCallArgs: ApiCallArgs): Any? {
        // Kind 0 reads a ResponseWrapper of groups data; kind 2 reads a DtoRequest holding a list
        // of token info; any other kind, 1 included, reads survey data. Only the inner response is
        // returned.
        return when (kind) {
            0 -> GsonHolder.gson.fromJson<ResponseWrapper<GroupsGetByIdObjectResponseDto>>(apiCallArgs, TypeCapture.newParameterized(ResponseWrapper::class.java, GroupsGetByIdObjectResponseDto::class.java).type).response
            2 -> com.vk.superapp.api.generated.GsonHolder.gson.fromJson<DtoRequest<List<AuthExchangeTokenInfoDto>>>(apiCallArgs, TypeCapture.newParameterized(DtoRequest::class.java, TypeCapture.newParameterized(List::class.java, AuthExchangeTokenInfoDto::class.java).type).type).response
            else -> com.vk.superapp.api.generated.GsonHolder.gson.fromJson<DtoRequest<SurveyGetSurveyDataResponseDto>>(apiCallArgs, TypeCapture.newParameterized(DtoRequest::class.java, SurveyGetSurveyDataResponseDto::class.java).type).response
        }
    }
}
