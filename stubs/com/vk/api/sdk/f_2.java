// Stand-in for the outside API client SDK (not served): listens to the progress of an upload.
package com.vk.api.sdk;

public interface f_2 {
    void a(long sent, long total);

    /** A listener that ignores progress. */
    final class a_2 implements f_2 {
        public static final a_2 a = new a_2();

        @Override
        public void a(long sent, long total) {
        }
    }
}
