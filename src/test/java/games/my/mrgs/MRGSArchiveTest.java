/*
 * archive() writes an MRGSMap in the form read() expects: a header string followed by the object.
 * read() parses raw bytes from position 0 with readObject. One test trims the trailing zero bytes
 * off an archive and reads it back, and the other shows that a buffer with a different header
 * reads as null.
 */
package games.my.mrgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The users file is an archived MRGSMap; it must read back after the AES reader drops trailing zero bytes. */
@RunWith(RobolectricTestRunner.class)
public class MRGSArchiveTest {

    private static byte[] archive(MRGSMap map) {
        MRGSArchive archive = new MRGSArchive();
        archive.root = map;
        archive.writeString("MRGSArchive AKEB 2012", true);
        archive.writeObject(archive.root);
        return archive.data;
    }

    private static Object read(byte[] data) {
        MRGSArchive archive = new MRGSArchive();
        archive.data = data;
        archive.source = data;
        archive.position = 0;
        return archive.readObject();
    }

    @Test
    public void userRecordSurvivesCutTrailingZeros() {
        MRGSMap user = new MRGSMap("registerTime", 256);
        byte[] data = archive(user);
        int end = data.length;
        while (end > 0 && data[end - 1] == 0) {
            end--;
        }
        // Exactly one trailing zero byte is expected for this map, so the read below really runs
        // on shortened data.
        assertEquals(data.length - 1, end);
        assertEquals(user, read(Arrays.copyOf(data, end)));
    }

    @Test
    public void foreignDataIsRejected() {
        MRGSArchive other = new MRGSArchive();
        other.writeString("something else", true);
        // A header other than the one archive() writes makes readObject return null.
        assertNull(read(other.data));
    }
}
