/*
 * Accepts names ending with the given suffix, compared case-sensitively; the directory argument is
 * ignored.
 */
package crash;

import java.io.File;
import java.io.FilenameFilter;

public final class SuffixFileFilter implements FilenameFilter {
    public final String suffix;

    public SuffixFileFilter(String str) {
        this.suffix = str;
    }

    @Override
    public final boolean accept(File file, String str) {
        return str.endsWith(this.suffix);
    }
}
