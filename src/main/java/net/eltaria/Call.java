package net.eltaria;

import java.io.IOException;

/**
 * A call that runs its request now and gives back the converted reply (see SyncCall).
 */
public interface Call<T> {

    ApiResponse<T> execute() throws IOException;
}
