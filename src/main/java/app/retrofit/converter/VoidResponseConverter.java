package app.retrofit.converter;

import net.eltaria.SyncCall;

import java.io.IOException;

import okhttp3.z_2;

public final class VoidResponseConverter implements ResponseConverter<z_2, Void> {

    @Override
    public final Object convert(SyncCall.ExceptionCatchingBody body) throws IOException {
        // The body is closed without being read, and the result is always null.
        body.close();
        return null;
    }
}
