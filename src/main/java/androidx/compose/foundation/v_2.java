/*
 * Parses an API response with GsonHolder.a().d as a DtoRequest wrapper typed on BaseOkResponseDto
 * and returns the wrapped response. The class is also a schedule callback, and its static helpers
 * hash a boolean and log a joined string.
 */
package androidx.compose.foundation;

import bridge.Receiver;

import com.vk.api.generated.base.dto.BaseOkResponseDto;
import com.vk.superapp.api.generated.GsonHolder;

import dispatch.Dispatcher;
import dto.DtoRequest;
import app.typeref.TypeCapture;

public final class v_2 implements com.vk.common.api.generated.ApiResponseReader, Dispatcher.ScheduleCallback {
    public v_2() {
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false. So true, seed 0 and mult 31 give
     * 1231 * 31 = 38161.
     */
    public static int a(boolean flag, int seed, int mult) {
        return (Boolean.hashCode(flag) + seed) * mult;
    }

    public static void b() {
    }

    /**
     * Only first and second are joined, and tag goes to logger.b as a separate first argument.
     */
    public static void c(String first, String second, com.applovin.impl.sdk.w_2 logger, String tag) {
        logger.b(tag, new StringBuilder(first).append(second).toString());
    }

    @Override
    public void checkType(Object holder) {
        ((Receiver) holder).getClass();
    }

    @Override
    public Object e(com.vk.core.util.ApiCallArgs responseInfo) {
        // The parameterized type carries the wrapper's generic argument to the parser. The cast
        // throws ClassCastException if getResponse yields another type.
        return (BaseOkResponseDto) ((DtoRequest) GsonHolder.a().d(responseInfo, TypeCapture.newParameterized(DtoRequest.class, BaseOkResponseDto.class).type)).getResponse();
    }

    /**
     * All three arguments are ignored.
     */
    public v_2(int value, long id, Receiver.EventData eventData) {
    }
}
