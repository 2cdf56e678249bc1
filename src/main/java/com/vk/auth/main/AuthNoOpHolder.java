package com.vk.auth.main;

public interface AuthNoOpHolder {

    final class Companion {
        /**
         * Anonymous implementation; the interface declares no methods, so it carries no behaviour.
         */
        public static final AuthNoOpHolder INSTANCE = new AuthNoOpHolder() {
        };
    }

    /** The same instance under the name the library's config reads. */
    final class AuthNoOpHolderDefaults {
        public static final AuthNoOpHolder DEFAULT = Companion.INSTANCE;
    }
}
