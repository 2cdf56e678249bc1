package ads;

import app.ui.util.MiscUtils;

public final class UnityDetector {

    /**
     * Bit 1 is set when Unity is found, bit 2 when ExoPlayer is available. Computed once, at class
     * load.
     */
    public static int flags;

    static {
        if (MiscUtils.isExoPlayerAvailable())
            flags |= 2;
        // Unity is present if its player activity class or native library can be found.
        boolean success = false;
        try {
            Class.forName("com.unity3d.player.UnityPlayerActivity");
            success = true;
        } catch (Throwable thr) {
            // Reached only when the activity class is absent. A successful load leaves the library
            // loaded in the process.
            try {
                Runtime.getRuntime().loadLibrary("unity");
                success = true;
            } catch (Throwable ignored) {
            }
        }
        if (success) {
            flags |= 1;
        }
    }

}
