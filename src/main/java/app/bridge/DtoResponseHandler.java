/*
 * Reads an API response by parsing call arguments through GsonHolder into a DtoRequest carrying a
 * DTO type chosen by kind, then returning that request's response. The same instance also serves
 * as an item binder and as a bottom-sheet behaviour callback whose a accepts every input.
 */
package app.bridge;

import app.dispatch2.IndexedSource;
import dispatch.ItemDispatch;
import request.DtoRequest;
import app.typeref.TypeCapture;
import com.vk.api.generated.base.dto.BaseBoolIntDto;
import com.vk.api.generated.restore.dto.RestoreGetInstantAuthByNotifyInfoResponseDto;
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior;
import com.vk.superapp.api.generated.GsonHolder;

public final class DtoResponseHandler implements ItemDispatch.ItemBinder, com.vk.common.api.generated.ApiResponseReader, ModalBottomSheetBehavior.b_2 {
    /**
     * Selects the DTO type used in e: 2 gives BaseBoolIntDto, and any other value gives
     * RestoreGetInstantAuthByNotifyInfoResponseDto.
     */
    public final int kind;

    public DtoResponseHandler(int i) {
        this.kind = i;
    }

    @Override
    public final boolean a(float f, int i) {
        // Returns true for every (f, i) pair, without looking at either argument.
        return true;
    }

    @Override
    public final void bind(Object obj, IndexedSource indexedSource) {
    }

    @Override
    public final Object e(com.vk.core.util.ApiCallArgs args) {
        switch (this.kind) {
            case 2:
                // TypeCapture supplies DtoRequest combined with BaseBoolIntDto as the parse
                // target, so getResponse can be cast to that DTO.
                return (BaseBoolIntDto) ((DtoRequest) GsonHolder.a().d(args, TypeCapture.of(DtoRequest.class, BaseBoolIntDto.class).type)).getResponse();
            default:
                return (RestoreGetInstantAuthByNotifyInfoResponseDto) ((DtoRequest) GsonHolder.a().d(args, TypeCapture.of(DtoRequest.class, RestoreGetInstantAuthByNotifyInfoResponseDto.class).type)).getResponse();
        }
    }
}
