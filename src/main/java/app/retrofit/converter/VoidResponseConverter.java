/*
 * Converter for responses whose content is not needed: it closes the body and returns null.
 */
package app.retrofit.converter;

import net.eltaria.SyncCall;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class VoidResponseConverter implements ResponseConverter<ResponseBody, Void> {

    @Override
    public final Object convert(SyncCall.ExceptionCatchingBody body) throws IOException {
        // Closing the body without reading it still releases the response's underlying resources.
        body.close();
        return null;
    }
}
