// Stand-in for the binder helper of the renamed third-party SDKs (not served): binding errors.
package ru.evlatix.common.binderhelper.entities;

public class BinderException extends Exception {
    public BinderException(String message) {
        super(message);
    }

    public static class ConnectionNotEstablished extends BinderException {
        public ConnectionNotEstablished() {
            super("Connection to the service is not established");
        }
    }
}
