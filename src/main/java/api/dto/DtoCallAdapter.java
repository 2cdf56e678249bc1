/*
 * Reads an API response into one of two DTO types, chosen by the kind given at construction: 0
 * targets AccountCheckPasswordResponseDto and any other value targets BaseCreateResponseDto. Each
 * branch builds a DtoRequest type parameterized with the target class and passes it, with the call
 * arguments, to the Gson from GsonHolder. It then returns the unwrapped getResponse() value.
 */
package api.dto;

import com.vk.api.generated.account.dto.AccountCheckPasswordResponseDto;
import com.vk.api.generated.base.dto.BaseCreateResponseDto;
import com.vk.core.util.ApiCallArgs;
import com.vk.superapp.api.generated.GsonHolder;

import app.typeref.TypeCapture;
import responses.DtoRequest;

public final class DtoCallAdapter implements com.vk.common.api.generated.ApiResponseReader {

    public final int kind;
    public DtoCallAdapter(int i) {
        this.kind = i;
    }

    @Override
    public final Object e(ApiCallArgs args) {
        switch (kind) {
            case 0:
                return (AccountCheckPasswordResponseDto) ((DtoRequest) GsonHolder.a()
                        .d(args, TypeCapture.parameterized(DtoRequest.class, AccountCheckPasswordResponseDto.class).type)).getResponse();
            default:
                return (BaseCreateResponseDto) ((DtoRequest) GsonHolder.a()
                        .d(args, TypeCapture.parameterized(DtoRequest.class, BaseCreateResponseDto.class).type)).getResponse();
        }
    }
}
