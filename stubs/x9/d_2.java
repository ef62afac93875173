/* Stand-in for Play services' IStatusCallback: the other side reports a Status with code 1. */
package x9;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface d_2 extends IInterface {
    void k(Status status) throws RemoteException;

    abstract class a_2 extends la.b_2 implements d_2 {
        public a_2() {
            super("com.google.android.gms.common.api.internal.IStatusCallback");
        }

        @Override
        protected boolean v(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                return false;
            }
            Status status = (Status) la.c_2.a(data, Status.CREATOR);
            la.c_2.b(data);
            k(status);
            return true;
        }
    }
}
