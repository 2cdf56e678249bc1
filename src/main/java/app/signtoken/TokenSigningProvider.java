/*
 * A Binder interface with one call, fetchToken(String), which returns a Bundle. Stub.asInterface
 * hands back the local implementation when the binder lives in this process, and otherwise a
 * Proxy2. Proxy2 writes the descriptor and the string, sends transaction code 1, rethrows any
 * remote exception, then reads an int flag: a nonzero flag means a Bundle follows, and zero means
 * null.
 */
package app.signtoken;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TokenSigningProvider extends IInterface {
    Bundle fetchToken(String mode) throws RemoteException;

    abstract class Stub extends Binder implements TokenSigningProvider {
        public static final int version = 0;

        /** The local implementation when the binder lives in this process, else a proxy that transacts with it. */
        public static TokenSigningProvider asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // The descriptor must match the one the service registers; with any other string the
            // lookup finds no local object and a proxy is used.
            IInterface local = binder.queryLocalInterface("com.vk.signtoken.IAnonymousTokenSigningProvider");
            return local instanceof TokenSigningProvider ? (TokenSigningProvider) local : new Proxy2(binder);
        }

        public static final class Proxy2 implements TokenSigningProvider {
            public final IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final Bundle fetchToken(String tokenType) throws RemoteException {
                // Both parcels come from the pool and are returned in the finally block, even when
                // transact or reading throws.
                final Parcel data = Parcel.obtain();
                final Parcel result = Parcel.obtain();
                try {
                    // The service checks this token against its descriptor, so it must stay the
                    // same string as the one in asInterface.
                    data.writeInterfaceToken("com.vk.signtoken.IAnonymousTokenSigningProvider");
                    data.writeString(tokenType);
                    boolean _status = remote.transact(1, data, result, 0);
                    if (!_status) {
                        int ignoredVersion = Stub.version;
                    }
                    // readException rethrows an exception the remote side wrote into the reply,
                    // before any result is read.
                    result.readException();
                    int _result = result.readInt();
                    // The int flag comes first: nonzero means a Bundle was written after it, zero
                    // means the service returned null.
                    Bundle _result2 = _result != 0 ? Bundle.CREATOR.createFromParcel(result) : null;
                    return _result2;
                } finally {
                    result.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }
        }
    }
}
