/* Stand-in for Play services' base binder stub: checks the descriptor and hands the call to v. */
package la;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class b_2 extends Binder implements IInterface {
    private final String a;

    protected b_2(String descriptor) {
        this.a = descriptor;
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        data.enforceInterface(a);
        return v(code, data, reply, flags);
    }

    protected abstract boolean v(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
}
