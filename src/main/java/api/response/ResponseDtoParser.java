/*
 * Turns an API call source into one of two response DTOs, chosen by the int given at construction,
 * and separately supplies a clock reading for the e_2 interface. For either DTO, the source is
 * passed to GsonHolder.a().d with the TypeCapture.newParameterized type for DtoRequest and that
 * DTO, and the wrapper's response is returned.
 */
package api.response;

import android.os.SystemClock;

import com.vk.api.generated.auth.dto.AuthInitPasswordCheckResponseDto;
import com.vk.api.generated.base.dto.BaseOkResponseDto;
import com.vk.common.api.generated.ApiResponseReader;
import com.vk.core.util.ApiCallArgs;
import com.vk.superapp.api.generated.GsonHolder;

import app.typeref.TypeCapture;
import dto.DtoRequest;
import io.sentry.transport.e_2;

public final class ResponseDtoParser implements ApiResponseReader, e_2 {
    /**
     * Selects the branch in e: 0 yields AuthInitPasswordCheckResponseDto, and every other value
     * yields BaseOkResponseDto.
     */
    public final int type;

    public ResponseDtoParser(int i) {
        this.type = i;
    }

    @Override // io.sentry.transport.e_2
    public final long a() {
        // Touches the Sentry class so its static state is initialised.
        int marker = io.sentry.android.core.a_2.l;
        // Milliseconds since boot, not counting deep sleep, so wall-clock changes do not affect
        // it.
        return SystemClock.uptimeMillis();
    }

    @Override // com.vk.common.api.generated.ApiResponseReader
    public final Object e(ApiCallArgs source) {
        switch (this.type) {
            case 0:
                DtoRequest wrapper = (DtoRequest) GsonHolder.a().d(source, TypeCapture.newParameterized(DtoRequest.class, AuthInitPasswordCheckResponseDto.class).type);
                return (AuthInitPasswordCheckResponseDto) wrapper.getResponse();
            default:
                DtoRequest wrapper2 = (DtoRequest) GsonHolder.a().d(source, TypeCapture.newParameterized(DtoRequest.class, BaseOkResponseDto.class).type);
                return (BaseOkResponseDto) wrapper2.getResponse();
        }
    }
}
