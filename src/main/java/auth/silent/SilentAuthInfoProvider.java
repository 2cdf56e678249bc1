/*
 * Defines a Binder call contract with two operations: fetching a list of SilentAuthInfo from seven
 * arguments, and reporting a result Bundle. Stub is the receiving side. It picks the operation by
 * transaction code, reads the arguments from the incoming parcel, calls its own implementation and
 * writes the reply. Proxy2 is the calling side. It writes the same arguments in the same order
 * under the same descriptor, sends them to a remote binder and reads the reply back. Both sides
 * must agree on codes 1 and 2, on the descriptor string and on the argument order, or reads will
 * pick up the wrong fields.
 */
package auth.silent;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.vk.silentauth.SilentAuthInfo;

import java.util.List;

public interface SilentAuthInfoProvider extends IInterface {

    /**
     * Sent as transaction code 1. The parameter order here is the order both Proxy2 writes and
     * Stub reads: the int first, then the six strings.
     */
    List<SilentAuthInfo> getAuthInfo(int version, String appId, String hash, String supportedTypes,
                                     String uuid, String browserUserAgent, String connectionCheckUrl) throws RemoteException;
    /**
     * Sent as transaction code 2. The Bundle may be null; it crosses the call as a presence flag
     * followed by the Bundle itself.
     */
    void reportResult(Bundle result) throws RemoteException;

    abstract class Stub extends Binder implements SilentAuthInfoProvider {
        public static final int NO_FLAGS = 0;

        /**
         * attachInterface registers this object under the descriptor, so an in-process lookup with
         * the same descriptor gets this object directly instead of a proxy.
         */
        public Stub() {
            java.lang.String interfaceDescriptor = "com.vk.silentauth.ISilentAuthInfoProvider";
            this.attachInterface((IInterface) this, interfaceDescriptor);
        }

        public final IBinder asBinder() {
            return (IBinder) this;
        }

        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query by writing the interface descriptor string into the
                // reply, without checking a token.
                case 1598968902: {
                    java.lang.String interfaceDescriptor = "com.vk.silentauth.ISilentAuthInfoProvider";
                    reply.writeString(interfaceDescriptor);
                    return true;
                }
                case 1: {
                    // Checks the token that Proxy2 writes with writeInterfaceToken; a mismatched
                    // descriptor makes the call fail before any argument is read.
                    data.enforceInterface("com.vk.silentauth.ISilentAuthInfoProvider");
                    // Reads must follow the exact order Proxy2.getAuthInfo writes: one int, then
                    // appId, hash, supportedTypes, uuid, browserUserAgent and connectionCheckUrl.
                    int version = data.readInt();
                    java.lang.String appId = data.readString();
                    java.lang.String hash = data.readString();
                    java.lang.String supportedTypes = data.readString();
                    java.lang.String uuid = data.readString();
                    java.lang.String browserUserAgent = data.readString();
                    java.lang.String connectionCheckUrl = data.readString();
                    SilentAuthInfoProvider provider = (SilentAuthInfoProvider)this;
                    java.util.List _result = provider.getAuthInfo(version, appId, hash, supportedTypes, uuid, browserUserAgent, connectionCheckUrl);
                    // The no-exception marker must come before the list, because Proxy2 calls
                    // readException first and only then reads the list.
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.vk.silentauth.ISilentAuthInfoProvider");
                    Bundle result = null;
                    // A leading 0 means the caller passed null and no Bundle follows; any other
                    // value means a Bundle follows. This mirrors the 1 or 0 that
                    // Proxy2.reportResult writes.
                    if(data.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(data);
                    }
                    SilentAuthInfoProvider provider = (SilentAuthInfoProvider)this;
                    provider.reportResult(result);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes other than the descriptor query, 1 and 2 are passed to Binder's
                    // default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Each call obtains two parcels, fills the data parcel, makes a blocking transact on the
         * remote binder and recycles both parcels in finally, so they are returned even when the
         * remote side throws.
         */
        public static final class Proxy2 implements SilentAuthInfoProvider {
            public final IBinder remote;

            public Proxy2(IBinder remote) {
                super();
                this.remote = remote;
            }

            public final IBinder asBinder() {
                return this.remote;
            }

            public final java.util.List<SilentAuthInfo> getAuthInfo(int version, java.lang.String appId, java.lang.String hash,
                                                                    java.lang.String supportedTypes, java.lang.String uuid, java.lang.String browserUserAgent,
                                                                    java.lang.String connectionCheckUrl) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vk.silentauth.ISilentAuthInfoProvider");
                    data.writeInt(version);
                    data.writeString(appId);
                    data.writeString(hash);
                    data.writeString(supportedTypes);
                    data.writeString(uuid);
                    data.writeString(browserUserAgent);
                    data.writeString(connectionCheckUrl);
                    // Flags 0 make this a two-way call that waits, so the reply parcel is filled
                    // by the time transact returns.
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    // Rethrows any exception the remote side wrote in place of the no-exception
                    // marker; the list is read only after that succeeds.
                    reply.readException();
                    // Rebuilds each element with SilentAuthInfo.CREATOR, matching the
                    // writeTypedList in Stub's code-1 branch.
                    return reply.createTypedArrayList(SilentAuthInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void reportResult(Bundle result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vk.silentauth.ISilentAuthInfoProvider");
                    // The flag lets Stub tell a null Bundle apart from one that is present, for
                    // example 0 for null and 1 followed by the Bundle's contents.
                    if (result != null) {
                        data.writeInt(1);
                        result.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.remote.transact(2, data, reply, 0)) {
                        int noFlags = Stub.NO_FLAGS;
                    }
                    // No value comes back; this only surfaces a failure raised on the remote side.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }

}
