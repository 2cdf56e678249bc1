/*
 * Unwraps an API response as AccountInfoDto when kind is 0, and as a list of IdentityLabelDto for
 * any other kind. Each branch passes the call arguments and a DtoRequest type built by TypeCapture
 * to the Gson from GsonHolder, then returns getResponse().
 */
package api.dto;

import com.google.gson.Gson;
import com.vk.api.generated.account.dto.AccountInfoDto;
import com.vk.api.generated.identity.dto.IdentityLabelDto;
import com.vk.core.util.ApiCallArgs;
import com.vk.superapp.api.generated.GsonHolder;

import app.typeref.TypeCapture;
import responses.DtoRequest;

import java.util.List;

public final class DtoListCallAdapter implements com.vk.common.api.generated.ApiResponseReader {

    public final int kind;
    public DtoListCallAdapter(int i) {
        this.kind = i;
    }

    @Override
    public final Object e(ApiCallArgs args) {
        switch (kind) {
            case 0:
                return (AccountInfoDto) ((DtoRequest) GsonHolder.a()
                        .d(args, TypeCapture.parameterized(DtoRequest.class, AccountInfoDto.class).type)).getResponse();
            default:
                Gson gson = GsonHolder.a();
                // The nested parameterization yields DtoRequest<List<IdentityLabelDto>>, so the
                // element type reaches Gson rather than a raw List.
                return (List) ((DtoRequest) gson.d(args, TypeCapture.parameterized(DtoRequest.class,
                        TypeCapture.parameterized(List.class, IdentityLabelDto.class).type).type)).getResponse();
        }
    }
}
