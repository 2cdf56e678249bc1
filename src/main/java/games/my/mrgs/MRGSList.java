/*
 * ArrayList of arbitrary values that can be saved to a file as UTF-8 JSON text and reopened from
 * it. Parsing and printing are done by MRGSJson.
 */
package games.my.mrgs;

import games.my.mrgs.utils.MRGSJson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The SDK's generic list; it can be kept in a file as JSON.
 */
public class MRGSList extends ArrayList<Object> {
    private static final long serialVersionUID = 1L;

    public MRGSList() {
        super();
    }

    /** Reads a list written by {@link #save(String)}; null when the file is missing or unreadable. */
    public static MRGSList open(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length at open time, cast to int.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked. The loop keeps reading until the buffer is
            // full or the stream ends, and only the bytes read are decoded.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return MRGSJson.listWithString(new String(bytes, 0, read, StandardCharsets.UTF_8));
        } catch (IOException e) {
            MRGSLog.error("MRGSList.open " + path, e);
            return null;
        }
    }

    public boolean save(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // The result of mkdirs is ignored. If the folder still can't be created, opening the
        // stream throws an IOException and save returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // An existing file is overwritten, not appended to.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(MRGSJson.stringWithList(this).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            MRGSLog.error("MRGSList.save " + path, e);
            return false;
        }
    }
}
