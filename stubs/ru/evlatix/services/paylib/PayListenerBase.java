// Stand-in for the payment library (renamed third-party code, not served): base of the listener the
// payment service app calls back with status updates (a Binder, so it can be handed to the service).
package ru.evlatix.services.paylib;

import android.os.Binder;

public abstract class PayListenerBase extends Binder {
}
