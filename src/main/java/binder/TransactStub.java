package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TransactStub extends Binder implements IInterface {
    public final int transactMode;

    public TransactStub(String str) {
        this.transactMode = 1;
        attachInterface(this, str);
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    public boolean handleTransact(int i, Parcel parcel, Parcel parcel2) {
        return false;
    }

    @Override // android.os.Binder
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // transactMode is final and set to 1 in the only constructor, so the default branch never
        // runs for these stubs.
        switch (this.transactMode) {
            case 1:
                // Codes above 0xFFFFFF are system transactions and go to Binder first
                if (i <= 16777215) {
                    // Rejects a user transaction whose parcel was not written with this
                    // interface's token, before any subclass reads it.
                    parcel.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(i, parcel, parcel2, i2)) {
                    return true;
                }
                // Subclasses override handleTransact; returning false reports the code as unknown.
                return handleTransact(i, parcel, parcel2);
            default:
                return super.onTransact(i, parcel, parcel2, i2);
        }
    }
}
