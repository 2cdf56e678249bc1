/*
 * Recovers a stored user id: it reads mygames.user.dat from the data directory, AES-decrypts the
 * bytes with dataKey, unmarshals the result as an AuthUser parcel and returns that user's id, or
 * null.
 */
package games.my.mrgs.internal.mygames;

import com.google.gson.internal.b_2;

import java.io.File;

import app.tornerio.core.MrgsUtils;
import storage.FileUtils;
import storage.ParcelUtils;
import games.my.mrgs.authentication.MRGSUser;
import games.my.mrgs.authentication.internal.AuthUser;

public final class MyGamesUserStorage {
    private static final String FILE_NAME = "mygames.user.dat";
    public static final String dataKey = b_2.b(b_2.c);

    public static String loadUserId() {
        try {
            File dir = new File(FileUtils.getDataDir());
            final byte[] fileData = FileUtils.readBytes(new File(dir, FILE_NAME));
            // Each stage runs only on a non-null result from the one before, so a missing file or
            // a null decrypt or parse result ends in null; anything thrown is caught below and
            // also gives null.
            final byte[] decrypted = fileData != null ? decrypt(fileData) : null;
            final MRGSUser user = decrypted != null ? parseUser(decrypted) : null;
            return user != null ? user.getUserId() : null;
        } catch (Throwable e) {
            // Errors are ignored; no user id is returned.
        }
        return null;
    }

    private static byte[] decrypt(byte[] bytes) {
        return MrgsUtils.decryptAesSafe(bytes, dataKey.getBytes(), false);
    }

    private static MRGSUser parseUser(byte[] data) {
        try {
            return ParcelUtils.unmarshall(data, AuthUser.CREATOR);
        } catch (Exception e) {
            return null;
        }
    }
}
