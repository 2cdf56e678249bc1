/*
 * Common contract for id sources: fetchIdResult does the lookup, which may throw, while
 * isAvailable and getId report what the source already holds.
 */
package app.device.id;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public interface IdProvider {

    IdResult fetchIdResult(Context context) throws Exception, NoClassDefFoundError;

    boolean isAvailable();

    String getId();

    /**
     * Ids that OpenUdidRetriever rejects just as if no id had been returned.
     */
    List<String> EMPTY_IDS = Arrays.asList("00000000-0000-0000-0000-000000000000", "0000-0000");

    interface IdResult {

        String getId();
    }
}
