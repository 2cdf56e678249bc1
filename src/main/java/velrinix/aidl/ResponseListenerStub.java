/*
 * Receives the send-token callback over Binder. Incoming transactions are unmarshalled and passed
 * to the subclass's onSendTokenResponse, and interface queries are answered with the descriptor.
 */
package velrinix.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ru.evlatix.velrinix.vk.aidl.SendTokenResponseDto;

/**
 * Binder stub for the response callback; transaction 11 hands the response to the subclass.
 */
public abstract class ResponseListenerStub extends Binder implements IInterface {

    public ResponseListenerStub() {
        // Registers this object under the descriptor so that in-process callers get it back
        // directly from queryLocalInterface.
        this.attachInterface(this, "ru.evlatix.velrinix.vk.aidl.IResponseListener");
    }

    public abstract void onSendTokenResponse(SendTokenResponseDto sendTokenResponseDto);

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("ru.evlatix.velrinix.vk.aidl.IResponseListener");
                return true;
            // Transaction code of the send-token response callback.
            case 11:
                // Rejects parcels whose interface token does not match the descriptor before any
                // payload is read.
                data.enforceInterface("ru.evlatix.velrinix.vk.aidl.IResponseListener");
                final SendTokenResponseDto sendTokenResponse;
                // A leading int of zero marks a null response; any other value means a parcelled
                // DTO follows.
                if (data.readInt() != 0) {
                    sendTokenResponse = SendTokenResponseDto.CREATOR.createFromParcel(data);
                } else {
                    sendTokenResponse = null;
                }
                onSendTokenResponse(sendTokenResponse);
                return true;
            default:
                // Unknown codes fall back to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
