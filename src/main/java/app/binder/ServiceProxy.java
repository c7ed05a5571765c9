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
     * The caller owns the returned reply parcel and must recycle it. request is recycled here
     * in every case, so callers must not reuse it.
     */
    public final Parcel transact(Parcel request, int code) throws RemoteException {
        final Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, request, reply, 0);
            reply.readException();
        }catch (RuntimeException ex){
            reply.recycle();
            throw ex;
        }finally {
            request.recycle();
        }
        return reply;
    }
}
