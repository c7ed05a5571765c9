package app.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy implements IInterface {
    public final IBinder binder;

    public ServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * The caller owns the returned reply parcel and must recycle it. parcelData is recycled here
     * in every case, so callers must not reuse it.
     */
    public final Parcel transact(Parcel parcelData, int code) throws RemoteException {
        final Parcel parcel = Parcel.obtain();
        try {
            binder.transact(code, parcelData, parcel, 0);
            parcel.readException();
        }catch (RuntimeException ex){
            parcel.recycle();
            throw ex;
        }finally {
            parcelData.recycle();
        }
        return parcel;
    }
}
