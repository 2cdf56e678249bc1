/*
 * Parses an API response as a DtoRequest wrapper typed on IdentityAddressResponseDto and returns
 * the wrapped response. It also supplies an interceptor array and serves as a schedule callback.
 * Its static helpers build strings, some appending onto a builder the caller passes in and some
 * returning the builder unfinished.
 */
package androidx.compose.foundation;

import bridge.Receiver;

import com.google.android.exoplayer2.Format;
import com.vk.api.generated.identity.dto.IdentityAddressResponseDto;
import com.vk.superapp.api.generated.GsonHolder;

import config.ConfigEntry;
import dispatch.Dispatcher;
import dto.DtoRequest;
import intercept.Interceptor;
import intercept.InterceptorFactory;
import interceptors.DefaultInterceptor;
import app.typeref.TypeCapture;

public final class w_2 implements com.vk.common.api.generated.ApiResponseReader, Dispatcher.ScheduleCallback, InterceptorFactory {
    public w_2() {
    }

    /**
     * "a", "b", "c" and "d" give "abcd".
     */
    public static String b(String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    /**
     * Appends flag as "true" or "false" and then the separator onto the caller's builder, which
     * keeps the change. An empty builder with true and ';' gives "true;".
     */
    public static String f(StringBuilder sb, boolean flag, char separator) {
        sb.append(flag);
        sb.append(separator);
        return sb.toString();
    }

    /**
     * capacity only sizes the starting buffer, and the builder grows past it when needed.
     */
    public static StringBuilder g(int capacity, String text) {
        return new StringBuilder(capacity).append(text);
    }

    /**
     * "id=", 4, "&", "a" and "b" build "id=4&ab". The builder is returned unfinished so callers
     * can keep appending.
     */
    public static StringBuilder h(String first, int number, String second, String third, String fourth) {
        return new StringBuilder(first).append(number).append(second).append(third).append(fourth);
    }

    @Override
    public Interceptor[] createInterceptors() {
        // Each call builds a new array holding one new DefaultInterceptor, so calls share no
        // instance.
        return new Interceptor[]{new DefaultInterceptor()};
    }

    @Override
    public void checkType(Object holder) {
        ((Receiver) holder).getClass();
    }

    @Override
    public Object e(com.vk.core.util.ApiCallArgs responseInfo) {
        // The parsing matches v_2.e, differing only in the DTO type given to the wrapper and to
        // the cast.
        return (IdentityAddressResponseDto) ((DtoRequest) GsonHolder.a().d(responseInfo, TypeCapture.newParameterized(DtoRequest.class, IdentityAddressResponseDto.class).type)).getResponse();
    }

    /**
     * Every constructor argument is ignored.
     */
    public w_2(Receiver.EventData eventData, Format format, ConfigEntry configEntry) {
    }
}
