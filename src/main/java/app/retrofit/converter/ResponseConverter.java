/*
 * Contract for turning a response body wrapper into a result object; implementations may throw
 * IOException.
 */
package app.retrofit.converter;

import net.eltaria.SyncCall;

import java.io.IOException;

public interface ResponseConverter<In, Out> {

    Object convert(SyncCall.ExceptionCatchingBody body) throws IOException;
}
