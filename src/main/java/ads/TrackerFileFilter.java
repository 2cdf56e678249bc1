/*
 * Accepts only file names starting with mytrg_; the directory is ignored.
 */
package ads;

import java.io.File;
import java.io.FilenameFilter;

public final class TrackerFileFilter implements FilenameFilter {

    @Override
    public final boolean accept(File file, String str) {
        return str.startsWith("mytrg_");
    }

}
