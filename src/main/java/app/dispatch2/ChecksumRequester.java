/*
 * Requests checksums for an installed package. It passes false for including splits and a fixed
 * type mask, and arrayList goes in as the trusted installer list.
 */
package app.dispatch2;

import android.content.pm.PackageManager;


import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public final class ChecksumRequester {
    /**
     * Results arrive through callback, and an unknown package makes the call throw
     * NameNotFoundException.
     */
    public static void b(PackageManager packageManager, String packageName, ArrayList arrayList, PackageManager.OnChecksumsReadyListener callback) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(packageName, false, 8, arrayList, callback);
    }
}
