/*
 * Binder base class that registers itself as the local interface under a descriptor and sends
 * incoming transactions to handleTransact. Subclasses override handleTransact, which returns false
 * by default, so unhandled codes report failure. transactMode is set to 1 in the constructor,
 * which selects the checking path in onTransact.
 */
package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TransactStub extends Binder implements IInterface {
    public final int transactMode;

    /**
     * The descriptor must match the one callers write into request parcels, or enforceInterface
     * rejects their calls.
     */
    public TransactStub(String descriptor) {
        this.transactMode = 1;
        attachInterface(this, descriptor);
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    public boolean handleTransact(int code, Parcel request, Parcel reply) {
        return false;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel request, Parcel reply, int flags) throws RemoteException {
        switch (this.transactMode) {
            case 1:
                // Codes above 0xFFFFFF are system transactions and go to Binder first
                if (code <= IBinder.LAST_CALL_TRANSACTION) {
                    // Throws SecurityException when the request's interface token does not match
                    // this binder's descriptor, so handleTransact only sees correctly addressed
                    // calls.
                    request.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, request, reply, flags)) {
                    return true;
                }
                return handleTransact(code, request, reply);
            default:
                return super.onTransact(code, request, reply, flags);
        }
    }
}
