/*
 * Resolves the SDK's single storage folder under many getter names and reads or writes whole files
 * in it. getFilesDirectory creates the folder on first use. The getters without a Context reach it
 * through MRGService's app context, so that context has to be available before they are called.
 * readBytes and writeBytes log I/O errors and return null or false instead of throwing. readText
 * turns a failed read into an IOException.
 */
package storage;

import android.content.Context;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Files of the bundled SDK. All of them live in one folder, "MRGService/" under the app's files
 * folder; every path getter returns that folder with a trailing slash.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static String getFilesDirectory(Context context) {
        File dir = new File(context.getFilesDir(), "MRGService");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing slash lets callers append a file name directly, as in prefix + "data.bin".
        return dir.getAbsolutePath() + "/";
    }

    public static String getFilePathPrefix(Context context) {
        return getFilesDirectory(context);
    }

    /**
     * Each of the following getters ends up here, so all of them return the same folder path.
     */
    public static String getStorageDir() {
        return getFilesDirectory(MRGService.getAppContext());
    }

    public static String getStorageDirectory() {
        return getStorageDir();
    }

    public static String getDirectoryPath() {
        return getStorageDir();
    }

    public static String getDataDir() {
        return getStorageDir();
    }

    public static String getBufferDir() {
        return getStorageDir();
    }

    public static String getTokenDir() {
        return getStorageDir();
    }

    public static String getStoreDir() {
        return getStorageDir();
    }

    public static String getFilesPath() {
        return getStorageDir();
    }

    /** The file's bytes, or null when it is missing or unreadable. */
    public static byte[] readBytes(String path) {
        return readBytes(new File(path));
    }

    public static byte[] readBytes(File file) {
        // A missing path or a directory returns null before any stream is opened.
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The array is sized from the file's length at this point, cast to int.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // One read may return fewer bytes than asked for, so the loop keeps going until the
            // array is full or the stream ends.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            MRGSLog.error("FileUtils.readBytes " + file, e);
            return null;
        }
    }

    /**
     * Unlike readBytes, a failed read is reported by an exception, not by null.
     */
    public static String readText(File file) throws IOException {
        byte[] bytes = readBytes(file);
        if (bytes == null) {
            throw new IOException("Cannot read " + file);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Writes the bytes, replacing the file; false when it fails or data is null. */
    public static boolean writeBytes(String path, byte[] data) {
        return writeBytes(new File(path), data);
    }

    public static boolean writeBytes(File file, byte[] data) {
        if (data == null) {
            return false;
        }
        File parent = file.getParentFile();
        // Missing parent folders are created first, so writing into a new subfolder succeeds;
        // FileOutputStream truncates an existing file before writing.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            MRGSLog.error("FileUtils.writeBytes " + file, e);
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        // A null file returns false instead of throwing.
        return file != null && file.delete();
    }
}
