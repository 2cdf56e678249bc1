package app.retrofit.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.p_2;

import net.eltaria.SyncCall;

import java.io.IOException;

import okhttp3.z_2;

public final class GsonResponseConverter implements ResponseConverter<z_2, p_2> {
    public static final Gson gson = new GsonBuilder().create();

    @Override
    public final Object convert(SyncCall.ExceptionCatchingBody body) throws IOException {
        // The whole body is read into one String before parsing.
        try {
            String jsonString = body.string();
            return (p_2) gson.b(p_2.class, jsonString);
        } finally {
            // Runs even when reading or parsing throws, so the body is always closed.
            body.close();
        }
    }
}
