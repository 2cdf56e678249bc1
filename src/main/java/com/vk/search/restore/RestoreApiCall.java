/*
 * Serves two roles. As an API response parser, it deserializes a DtoRequest wrapper with Gson and
 * returns the response payload inside it. As a predicate, it accepts only
 * VkEventPeopleParamsUpdated events. The kind value given at construction picks the payload type
 * that parse uses.
 */
package com.vk.search.restore;

import com.vk.api.generated.account.dto.AccountGetProfileNavigationInfoResponseDto;
import com.vk.api.generated.base.dto.BaseOkResponseDto;
import com.vk.common.api.generated.ApiResponseParser;
import com.vk.core.util.ApiCallArgs;
import com.vk.search.VkEventPeopleParamsUpdated;
import com.vk.superapp.api.generated.GsonHolder;

import dto.DtoRequest;
import func.ThrowingPredicate;
import app.typeref.TypeCapture;

public final class RestoreApiCall implements ThrowingPredicate, ApiResponseParser {

    public final int kind;

    public RestoreApiCall(int kind) {
        this.kind = kind;
    }

    @Override
    public Object parse(ApiCallArgs args) {
        // kind 1 parses a profile navigation info response; any other value, including 0, parses a
        // base OK response.
        switch (this.kind) {
            case 1: {
                return ((DtoRequest) GsonHolder.getGson().d(args, TypeCapture.newParameterized(DtoRequest.class, AccountGetProfileNavigationInfoResponseDto.class).type)).getResponse();
            }
            default: {
                return ((DtoRequest) GsonHolder.getGson().d(args, TypeCapture.newParameterized(DtoRequest.class, BaseOkResponseDto.class).type)).getResponse();
            }
        }
    }

    @Override
    public boolean test(Object object) {
        int marker = VkRestoreSearchFragment.initMarker;
        return object instanceof VkEventPeopleParamsUpdated;
    }
}
