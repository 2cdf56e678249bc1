/*
 * Sorts files by name in reverse lexicographic order, which is newest first when names share
 * prefixes and equal-length timestamps.
 */
package crash;

import java.io.File;
import java.util.Comparator;

public final class FileNameDescComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        return file2.getName().compareTo(file.getName());
    }
}
