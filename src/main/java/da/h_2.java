package da;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

public final class h_2 extends la.a_2
{
    h_2(final IBinder binder) {
        // The service descriptor sent with every call made through this proxy.
        super(binder, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService");
    }
    
    /**
     * Writes callbacks, request and listener in that order and sends code 2. statusListener may be
     * null, as n_2 passes.
     */
    public final void y(final g_2 callbacks, final ApiFeatureRequest apiFeatureRequest, final j_2 statusListener) throws RemoteException {
        final Parcel data = this.b();
        la.c_2.d(data, callbacks);
        la.c_2.c(data, apiFeatureRequest);
        la.c_2.d(data, statusListener);
        this.w(2, data);
    }
    
    /**
     * Writes the callback, then the listener, and sends code 6.
     */
    public final void z(final x9.d_2 statusCallback, final j_2 statusListener) throws RemoteException {
        final Parcel data = this.b();
        la.c_2.d(data, statusCallback);
        la.c_2.d(data, statusListener);
        this.w(6, data);
    }
}
