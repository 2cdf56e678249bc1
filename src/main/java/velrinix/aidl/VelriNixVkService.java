/*
 * Defines the client side of a Binder service that takes a token and a callback binder. The nested
 * proxy marshals each sendToken call into one transaction on the remote binder. It then rethrows
 * any exception the remote side wrote into the reply.
 */
package velrinix.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;


public interface VelriNixVkService extends IInterface {

    void sendToken(final String token, final ResponseListenerStub responseListener) throws RemoteException;

    abstract class VelriNixVkServiceStub extends Binder implements VelriNixVkService {

        /**
         * Zero flags make transact a two-way call that waits for the reply.
         */
        public static final int DEFAULT_FLAGS = 0x00000000;

        public static final class VelriNixVkServiceProxy implements VelriNixVkService {

            public final IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            public VelriNixVkServiceProxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final void sendToken(final String token, final ResponseListenerStub responseListener) throws RemoteException {
                final Parcel parcel_data;
                parcel_data = Parcel.obtain();
                // Parcel#obtain
                final Parcel parcel_reply;
                parcel_reply = Parcel.obtain();
                try {
                    // Parcel#writeInterfaceToken
                    parcel_data.writeInterfaceToken("ru.evlatix.velrinix.vk.aidl.IVelriNixVkService");
                    parcel_data.writeString(token);
                    // A null listener is written as a null binder entry.
                    final IBinder bResponseListener = (null != responseListener) ? responseListener : null;
                    parcel_data.writeStrongBinder(bResponseListener);
                    // IBinder#transact
                    if (!this.remote.transact(11, parcel_data, parcel_reply, DEFAULT_FLAGS)) {
                        int defaultFlags = VelriNixVkServiceStub.DEFAULT_FLAGS;
                    }
                    // Turns an exception recorded in the reply into an exception thrown here; it
                    // must run before the reply parcel is recycled.
                    parcel_reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    parcel_reply.recycle();
                    parcel_data.recycle();
                }
            }
        }
    }
}
