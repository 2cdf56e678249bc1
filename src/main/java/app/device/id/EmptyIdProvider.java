/*
 * An IdProvider that never yields an id: it reports itself unavailable, getId returns null, and
 * fetchIdResult returns the same EmptyIdResult instance on every call.
 */
package app.device.id;

import android.content.Context;

public final class EmptyIdProvider implements IdProvider {

    public final EmptyIdResult emptyResult = new EmptyIdResult();

    @Override
    public IdResult fetchIdResult(Context context) throws Exception, NoClassDefFoundError {
        return emptyResult;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public String getId() {
        return null;
    }
}
