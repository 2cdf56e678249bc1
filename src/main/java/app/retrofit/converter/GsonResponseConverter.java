/*
 * Reads a response body as text and parses it into a Gson JsonObject with one shared Gson
 * instance, closing the body on every path.
 */
package app.retrofit.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import net.eltaria.SyncCall;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class GsonResponseConverter implements ResponseConverter<ResponseBody, JsonObject> {
    /**
     * Gson instances are thread-safe, so this single static instance serves all conversions.
     */
    public static final Gson gson = new GsonBuilder().create();

    @Override
    public final Object convert(SyncCall.ExceptionCatchingBody body) throws IOException {
        // The finally block closes the body even when reading or parsing fails; malformed JSON
        // surfaces as Gson's exception.
        try {
            String jsonString = body.string();
            return gson.fromJson(jsonString, JsonObject.class);
        } finally {
            body.close();
        }
    }
}
